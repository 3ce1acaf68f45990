/*
 * Registers the DAOs listed in DAO_CLASSES. Through OpenHelper, it also creates one table per DAO
 * from that DAO's Properties when the database file is first made. Each session receives the
 * master's config map and clones every config it uses. OpenHelper is abstract, so a concrete
 * subclass has to supply any upgrade step.
 */
package com.obralix.weathersdk.models;

import android.content.Context;

import com.obralix.weathersdk.models.location.SearchAddressDao;
import com.obralix.weathersdk.models.location.SearchAddressEntityDao;
import com.obralix.weathersdk.models.weather.AlertDao;
import com.obralix.weathersdk.models.weather.CurrentlyDao;
import com.obralix.weathersdk.models.weather.DailyDao;
import com.obralix.weathersdk.models.weather.DataDayDao;
import com.obralix.weathersdk.models.weather.DataHourDao;
import com.obralix.weathersdk.models.weather.HourlyDao;
import com.obralix.weathersdk.models.weather.WeatherEntityDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Arrays;
import java.util.List;

/**
 * Entry point of the SDK's greenDAO schema: registers every DAO and creates their tables.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    /**
     * This list drives both registration and table creation, so a DAO added here gets a table and
     * a session DAO. Each class in it needs TABLENAME, a static Properties class and the
     * (DaoConfig, DaoSession) constructor.
     */
    private static final List<Class<? extends AbstractDao<?, ?>>> DAO_CLASSES = Arrays.asList(
            AddressDao.class, FamousCityDao.class, GeoPlaceDao.class, LocalCityDao.class,
            SearchAddressDao.class, SearchAddressEntityDao.class, AlertDao.class, CurrentlyDao.class,
            DailyDao.class, DataDayDao.class, DataHourDao.class, HourlyDao.class, WeatherEntityDao.class);

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // registerDaoClass builds a DaoConfig for each class into daoConfigMap, which newSession
        // then passes on to the session.
        for (Class<? extends AbstractDao<?, ?>> daoClass : DAO_CLASSES) {
            registerDaoClass(daoClass);
        }
    }

    private static void createAllTables(Database db) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : DAO_CLASSES) {
            // DaoConfig reads TABLENAME and the Properties of the DAO class by reflection.
            DaoConfig config = new DaoConfig(db, daoClass);
            // IF NOT EXISTS makes a second run skip tables that already exist instead of failing.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + config.tablename + "\" (");
            for (Property property : config.properties) {
                // Ordinal 0 opens the column list without a comma. The key column gets
                // AUTOINCREMENT and every other column gets its type, so ADDRESS becomes ("_id"
                // INTEGER PRIMARY KEY AUTOINCREMENT,"ADDRESS_NAME" TEXT,...,"LATITUDE" REAL,...).
                sql.append(property.ordinal == 0 ? "" : ",").append('"').append(property.columnName).append("\" ")
                        .append(property.primaryKey ? "INTEGER PRIMARY KEY AUTOINCREMENT" : EntityDao.columnType(property.type));
            }
            db.execSQL(sql.append(')').toString());
        }
    }

    @Override
    public DaoSession newSession() {
        // A default session uses a session-wide identity scope, so loading the same row twice
        // returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables when the database is first made.
     */
    public abstract static class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs only when the database is created; an existing database is never passed through
            // here again.
            createAllTables(db);
        }
    }
}
