/*
 * A generic greenDAO DAO that maps rows to entity fields by reflection instead of generated code.
 * The constructor resolves one Field per Property, indexed by ordinal, plus the optional session
 * field. Reads create the entity through its no-argument constructor and fill field i from column
 * offset plus i. Binds write field i to statement parameter i plus one. Field 0 holds the key:
 * getKey reads it, and updateKeyAfterInsert writes the new row id into it.
 */
package com.obralix.weathersdk.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Field;

/**
 * greenDAO DAO for an entity whose columns are the fields its DAO's Properties name, in ordinal
 * order, with the Long "id" key first. Column types: String, double, boolean, int, long and Long.
 * An entity that declares a "daoSession" field gets the session whenever it is loaded or
 * inserted, so it can resolve its relations.
 */
public class EntityDao<E> extends AbstractDao<E, Long> {

    private final Class<E> entityClass;
    private final Field[] fields;
    private final Field sessionField;

    public EntityDao(DaoConfig config, DaoSession session, Class<E> entityClass) {
        super(config, session);
        this.entityClass = entityClass;
        // Indexed by ordinal, so fields[i] is column i; a gap in the ordinals would leave a null
        // slot that fails on first use.
        fields = new Field[config.properties.length];
        try {
            for (Property property : config.properties) {
                // getDeclaredField finds only fields declared on the entity class itself. A
                // Property whose name matches no field there makes construction fail, and
                // setAccessible allows private fields.
                fields[property.ordinal] = accessible(entityClass.getDeclaredField(property.name));
            }
        } catch (NoSuchFieldException e) {
            throw new DaoException(e);
        }
        Field found = null;
        try {
            // The field is optional: NoSuchFieldException leaves sessionField null, and
            // attachEntity then does nothing.
            found = accessible(entityClass.getDeclaredField("daoSession"));
        } catch (NoSuchFieldException ignored) {
            // this entity has no relations
        }
        sessionField = found;
    }

    Class<E> getEntityClass() {
        return entityClass;
    }

    private static Field accessible(Field field) {
        field.setAccessible(true);
        return field;
    }

    static String columnType(Class<?> type) {
        // Matches the types readEntity handles: String becomes TEXT, double becomes REAL, and
        // boolean, int, long and Long become INTEGER.
        if (type == String.class) return "TEXT";
        return type == double.class ? "REAL" : "INTEGER";
    }

    @Override
    protected E readEntity(Cursor cursor, int offset) {
        try {
            // Entities need a no-argument constructor that can be reached from here; otherwise
            // reading throws a DaoException.
            E entity = entityClass.getDeclaredConstructor().newInstance();
            readEntity(cursor, entity, offset);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new DaoException(e);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected void readEntity(Cursor cursor, E entity, int offset) {
        try {
            for (int i = 0; i < fields.length; i++) {
                Class<?> type = fields[i].getType();
                int column = offset + i;
                // A NULL column sets reference fields to null but leaves primitive fields as they
                // are, so a NULL PRIORITY keeps Address.priority at its initial 2.
                if (cursor.isNull(column)) {
                    if (!type.isPrimitive()) fields[i].set(entity, null);
                } else if (type == String.class) {
                    fields[i].set(entity, cursor.getString(column));
                } else if (type == double.class) {
                    fields[i].setDouble(entity, cursor.getDouble(column));
                } else if (type == boolean.class) {
                    // Any non-zero value reads as true, and 0 reads as false.
                    fields[i].setBoolean(entity, cursor.getShort(column) != 0);
                } else if (type == int.class) {
                    fields[i].setInt(entity, cursor.getInt(column));
                } else {
                    // Only long and Long are left at this point; Field.set unboxes the value for a
                    // primitive long field.
                    fields[i].set(entity, cursor.getLong(column));
                }
            }
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, E entity) {
        // Bindings are cleared first because a reused statement keeps its earlier values; a null
        // field is then left unbound, which SQLite stores as NULL.
        stmt.clearBindings();
        try {
            // Statement parameters are numbered from 1, so field i is bound at position i + 1.
            for (int i = 0; i < fields.length; i++) {
                // Field.get boxes primitive values, so a double field arrives as a Double and an
                // int field as an Integer.
                Object value = fields[i].get(entity);
                if (value instanceof String) {
                    stmt.bindString(i + 1, (String) value);
                } else if (value instanceof Double) {
                    stmt.bindDouble(i + 1, (Double) value);
                } else if (value instanceof Boolean) {
                    // true is stored as 1 and false as 0, which is what readEntity expects.
                    stmt.bindLong(i + 1, (Boolean) value ? 1 : 0);
                } else if (value != null) {
                    // Integer, Long and any other Number are bound as a long.
                    stmt.bindLong(i + 1, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, E entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long updateKeyAfterInsert(E entity, long rowId) {
        try {
            // Writes the new row id into the key field, so the entity holds its id as soon as the
            // insert finishes.
            fields[0].set(entity, rowId);
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
        return rowId;
    }

    @Override
    protected Long getKey(E entity) {
        try {
            // The key is always field 0; a null entity gives a null key.
            return entity == null ? null : (Long) fields[0].get(entity);
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
    }

    @Override
    protected boolean hasKey(E entity) {
        // An entity without a key counts as new; one with a key can be updated.
        return getKey(entity) != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update and refresh entities in place.
        return true;
    }

    @Override
    protected void attachEntity(E entity) {
        // Runs for loaded and inserted entities alike; when the entity has no daoSession field,
        // nothing is stored.
        if (sessionField != null) {
            try {
                sessionField.set(entity, session);
            } catch (IllegalAccessException e) {
                throw new DaoException(e);
            }
        }
    }
}
