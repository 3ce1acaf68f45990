/*
 * Maps SearchAddress onto the SEARCH_ADDRESS table; only id and key are columns.
 */
package com.obralix.weathersdk.models.location;

import com.obralix.weathersdk.models.DaoSession;
import com.obralix.weathersdk.models.EntityDao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class SearchAddressDao extends EntityDao<SearchAddress> {

    public static final String TABLENAME = "SEARCH_ADDRESS";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The found places are stored in a separate table rather than here.
         */
        public static final Property Key = new Property(1, String.class, "key", false, "KEY");
    }

    public SearchAddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, SearchAddress.class);
    }
}
