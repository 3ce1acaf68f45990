/*
 * Declares the ADDRESS table's columns for Address; EntityDao ties each Property to the Address
 * field with the same name. The ordinals must run from 0 to 13 without gaps and in column order.
 * Reads use the cursor offset plus the ordinal, and binds use the ordinal plus one.
 */
package com.obralix.weathersdk.models;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class AddressDao extends EntityDao<Address> {

    public static final String TABLENAME = "ADDRESS";

    public static class Properties {
        /**
         * Ordinal 0 is the Long key stored in the _id column. EntityDao treats field 0 as the id,
         * and DaoMaster creates this column as INTEGER PRIMARY KEY AUTOINCREMENT.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property AddressName = new Property(1, String.class, "addressName", false, "ADDRESS_NAME");
        public static final Property Country = new Property(2, String.class, "country", false, "COUNTRY");
        public static final Property Country_code = new Property(3, String.class, "country_code", false, "COUNTRY_CODE");
        /**
         * Double columns are created as REAL; boolean, int and long columns are created as
         * INTEGER.
         */
        public static final Property Latitude = new Property(4, double.class, "latitude", false, "LATITUDE");
        public static final Property Longitude = new Property(5, double.class, "longitude", false, "LONGITUDE");
        /**
         * Booleans are stored as 1 or 0.
         */
        public static final Property IsCurrentAddress = new Property(6, boolean.class, "isCurrentAddress", false, "IS_CURRENT_ADDRESS");
        public static final Property IsActive = new Property(7, boolean.class, "isActive", false, "IS_ACTIVE");
        public static final Property IsAds = new Property(8, boolean.class, "isAds", false, "IS_ADS");
        public static final Property FromLocationService = new Property(9, boolean.class, "fromLocationService", false, "FROM_LOCATION_SERVICE");
        public static final Property Priority = new Property(10, int.class, "priority", false, "PRIORITY");
        public static final Property Created = new Property(11, long.class, "created", false, "CREATED");
        public static final Property Updated = new Property(12, long.class, "updated", false, "UPDATED");
        /**
         * A nullable Long, so an address with no linked forecast keeps NULL in this column.
         */
        public static final Property WeatherEntityId = new Property(13, Long.class, "weatherEntityId", false, "WEATHER_ENTITY_ID");
    }

    /**
     * This exact (DaoConfig, DaoSession) signature is required, because DaoSession builds every
     * DAO by reflection through it.
     */
    public AddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, Address.class);
    }
}
