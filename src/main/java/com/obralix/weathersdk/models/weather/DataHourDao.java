/*
 * Maps DataHour onto the DATA_HOUR table. Each greenDAO Property gives ordinal 0 to 10 in field
 * order, type, field name, primary-key flag and column, and config and session go to EntityDao.
 */
package com.obralix.weathersdk.models.weather;

import com.obralix.weathersdk.models.DaoSession;
import com.obralix.weathersdk.models.EntityDao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class DataHourDao extends EntityDao<DataHour> {

    public static final String TABLENAME = "DATA_HOUR";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Hourly.getData queries this column with the Hourly id, so the row must carry its parent
         * id.
         */
        public static final Property HourlyId = new Property(1, Long.class, "hourlyId", false, "HOURLY_ID");
        /**
         * Hourly.getData orders by this column ascending; a primitive long, so never null.
         */
        public static final Property Time = new Property(2, long.class, "time", false, "TIME");
        public static final Property Summary = new Property(3, String.class, "summary", false, "SUMMARY");
        public static final Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public static final Property Temperature = new Property(5, double.class, "temperature", false, "TEMPERATURE");
        public static final Property ApparentTemperature = new Property(6, double.class, "apparentTemperature", false, "APPARENT_TEMPERATURE");
        public static final Property Humidity = new Property(7, double.class, "humidity", false, "HUMIDITY");
        public static final Property WindSpeed = new Property(8, double.class, "windSpeed", false, "WIND_SPEED");
        public static final Property PrecipProbability = new Property(9, double.class, "precipProbability", false, "PRECIP_PROBABILITY");
        public static final Property PrecipType = new Property(10, String.class, "precipType", false, "PRECIP_TYPE");
    }

    public DataHourDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, DataHour.class);
    }
}
