/*
 * Maps Alert onto the ALERT table. Each greenDAO Property gives ordinal, type, field name,
 * primary-key flag and column, and the constructor hands config and session to EntityDao.
 */
package com.obralix.weathersdk.models.weather;

import com.obralix.weathersdk.models.DaoSession;
import com.obralix.weathersdk.models.EntityDao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class AlertDao extends EntityDao<Alert> {

    public static final String TABLENAME = "ALERT";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * WeatherEntity.getAlerts queries this column with the forecast id; it is a nullable Long,
         * so alerts without a parent can be stored.
         */
        public static final Property WeatherEntityId = new Property(1, Long.class, "weatherEntityId", false, "WEATHER_ENTITY_ID");
        public static final Property Title = new Property(2, String.class, "title", false, "TITLE");
        public static final Property Severity = new Property(3, String.class, "severity", false, "SEVERITY");
        public static final Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public static final Property Uri = new Property(5, String.class, "uri", false, "URI");
        /**
         * Time and Expires are primitive long, so a missing value is stored as 0 rather than null.
         */
        public static final Property Time = new Property(6, long.class, "time", false, "TIME");
        public static final Property Expires = new Property(7, long.class, "expires", false, "EXPIRES");
    }

    public AlertDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, Alert.class);
    }
}
