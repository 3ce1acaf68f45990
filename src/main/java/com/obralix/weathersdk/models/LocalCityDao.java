/*
 * Maps LocalCity onto the LOCAL_CITY table through greenDAO Property descriptors and passes config
 * and session to EntityDao.
 */
package com.obralix.weathersdk.models;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class LocalCityDao extends EntityDao<LocalCity> {

    public static final String TABLENAME = "LOCAL_CITY";

    public static class Properties {
        /**
         * Ordinals 0 to 5 follow LocalCity's field order; Id alone is the primary key in column
         * _id, and unlike FAMOUS_CITY there is no SELECTED column.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Address_name = new Property(1, String.class, "address_name", false, "ADDRESS_NAME");
        public static final Property Search_name = new Property(2, String.class, "search_name", false, "SEARCH_NAME");
        public static final Property Country = new Property(3, String.class, "country", false, "COUNTRY");
        public static final Property Latitude = new Property(4, double.class, "latitude", false, "LATITUDE");
        public static final Property Longitude = new Property(5, double.class, "longitude", false, "LONGITUDE");
    }

    public LocalCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, LocalCity.class);
    }
}
