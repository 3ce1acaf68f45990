/*
 * Maps WeatherEntity rows of the WEATHER_ENTITY table for greenDAO. Each Property gives a field's
 * ordinal, Java type, field name, primary-key flag and column name, and queries refer to columns
 * through these constants.
 */
package com.obralix.weathersdk.models.weather;

import com.obralix.weathersdk.models.DaoSession;
import com.obralix.weathersdk.models.EntityDao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class WeatherEntityDao extends EntityDao<WeatherEntity> {

    public static final String TABLENAME = "WEATHER_ENTITY";

    /**
     * Ordinals 0 to 8 follow the column order, so a new column takes the next number. Id, stored
     * in "_id", is the only primary key. Id and the three part ids are boxed Long and may be null,
     * while addressId, updated and timeHourlyByTime are primitives that always hold a value.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property AddressId = new Property(1, long.class, "addressId", false, "ADDRESS_ID");
        public static final Property Updated = new Property(2, long.class, "updated", false, "UPDATED");
        public static final Property IsHourlyByTime = new Property(3, boolean.class, "isHourlyByTime", false, "IS_HOURLY_BY_TIME");
        public static final Property TimeHourlyByTime = new Property(4, long.class, "timeHourlyByTime", false, "TIME_HOURLY_BY_TIME");
        public static final Property Timezone = new Property(5, String.class, "timezone", false, "TIMEZONE");
        public static final Property CurrentlyId = new Property(6, Long.class, "currentlyId", false, "CURRENTLY_ID");
        public static final Property HourlyId = new Property(7, Long.class, "hourlyId", false, "HOURLY_ID");
        public static final Property DailyId = new Property(8, Long.class, "dailyId", false, "DAILY_ID");
    }

    public WeatherEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, WeatherEntity.class);
    }
}
