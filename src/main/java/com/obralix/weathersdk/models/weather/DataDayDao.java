/*
 * Maps DataDay onto the DATA_DAY table. Each greenDAO Property records ordinal 0 to 14 in field
 * order, Java type, field name, primary-key flag and column, and the constructor passes config and
 * session to EntityDao.
 */
package com.obralix.weathersdk.models.weather;

import com.obralix.weathersdk.models.DaoSession;
import com.obralix.weathersdk.models.EntityDao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class DataDayDao extends EntityDao<DataDay> {

    public static final String TABLENAME = "DATA_DAY";

    public static class Properties {
        /**
         * Only Id is the primary key; it is a nullable Long so that new rows can be stored without
         * one.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Daily.getData filters on this column with the Daily id, so a wrong or null value hides
         * the row from its forecast.
         */
        public static final Property DailyId = new Property(1, Long.class, "dailyId", false, "DAILY_ID");
        /**
         * Daily.getData sorts ascending on this column; it is a primitive long, so it is never
         * null.
         */
        public static final Property Time = new Property(2, long.class, "time", false, "TIME");
        public static final Property Summary = new Property(3, String.class, "summary", false, "SUMMARY");
        public static final Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public static final Property SunriseTime = new Property(5, long.class, "sunriseTime", false, "SUNRISE_TIME");
        public static final Property SunsetTime = new Property(6, long.class, "sunsetTime", false, "SUNSET_TIME");
        public static final Property MoonPhase = new Property(7, double.class, "moonPhase", false, "MOON_PHASE");
        public static final Property PrecipProbability = new Property(8, double.class, "precipProbability", false, "PRECIP_PROBABILITY");
        public static final Property PrecipType = new Property(9, String.class, "precipType", false, "PRECIP_TYPE");
        public static final Property TemperatureMin = new Property(10, double.class, "temperatureMin", false, "TEMPERATURE_MIN");
        public static final Property TemperatureMax = new Property(11, double.class, "temperatureMax", false, "TEMPERATURE_MAX");
        public static final Property Humidity = new Property(12, double.class, "humidity", false, "HUMIDITY");
        public static final Property WindSpeed = new Property(13, double.class, "windSpeed", false, "WIND_SPEED");
        public static final Property UvIndex = new Property(14, double.class, "uvIndex", false, "UV_INDEX");
    }

    public DataDayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, DataDay.class);
    }
}
