/*
 * Maps Daily onto the DAILY table; the DataDay list has no column here.
 */
package com.obralix.weathersdk.models.weather;

import com.obralix.weathersdk.models.DaoSession;
import com.obralix.weathersdk.models.EntityDao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class DailyDao extends EntityDao<Daily> {

    public static final String TABLENAME = "DAILY";

    public static class Properties {
        /**
         * Day rows refer to this id through DATA_DAY.DAILY_ID.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Summary = new Property(1, String.class, "summary", false, "SUMMARY");
        public static final Property Icon = new Property(2, String.class, "icon", false, "ICON");
    }

    public DailyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, Daily.class);
    }
}
