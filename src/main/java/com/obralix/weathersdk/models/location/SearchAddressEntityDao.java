/*
 * Maps SearchAddressEntity onto the SEARCH_ADDRESS_ENTITY table. Each Property records ordinal,
 * Java type, field name, primary-key flag and column name, and the constructor passes config and
 * session to EntityDao.
 */
package com.obralix.weathersdk.models.location;

import com.obralix.weathersdk.models.DaoSession;
import com.obralix.weathersdk.models.EntityDao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class SearchAddressEntityDao extends EntityDao<SearchAddressEntity> {

    public static final String TABLENAME = "SEARCH_ADDRESS_ENTITY";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * SearchAddress.getSearchAddressEntities filters on this column with eq(id), so it must
         * hold the parent SearchAddress id; it is a nullable Long, so unlinked rows can be stored.
         */
        public static final Property SearchAddressId = new Property(1, Long.class, "searchAddressId", false, "SEARCH_ADDRESS_ID");
        public static final Property AddressName = new Property(2, String.class, "addressName", false, "ADDRESS_NAME");
        public static final Property Country = new Property(3, String.class, "country", false, "COUNTRY");
        public static final Property Country_code = new Property(4, String.class, "country_code", false, "COUNTRY_CODE");
        public static final Property Latitude = new Property(5, double.class, "latitude", false, "LATITUDE");
        public static final Property Longitude = new Property(6, double.class, "longitude", false, "LONGITUDE");
    }

    public SearchAddressEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, SearchAddressEntity.class);
    }
}
