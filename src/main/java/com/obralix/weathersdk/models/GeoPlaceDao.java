/*
 * Maps GeoPlace onto the GEO_PLACE table. Each Property carries an ordinal, Java type, field name,
 * primary-key flag and column, and the constructor hands the config and session to EntityDao.
 */
package com.obralix.weathersdk.models;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class GeoPlaceDao extends EntityDao<GeoPlace> {

    public static final String TABLENAME = "GEO_PLACE";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * These two columns are String-typed to match GeoPlace's text coordinates, unlike the
         * double coordinates of the city tables.
         */
        public static final Property Latitude = new Property(1, String.class, "latitude", false, "LATITUDE");
        public static final Property Longitude = new Property(2, String.class, "longitude", false, "LONGITUDE");
        public static final Property AddressName = new Property(3, String.class, "addressName", false, "ADDRESS_NAME");
        public static final Property Country = new Property(4, String.class, "country", false, "COUNTRY");
        public static final Property Country_code = new Property(5, String.class, "country_code", false, "COUNTRY_CODE");
    }

    public GeoPlaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, GeoPlace.class);
    }
}
