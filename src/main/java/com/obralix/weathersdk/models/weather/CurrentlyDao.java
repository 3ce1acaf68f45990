/*
 * Maps Currently onto the CURRENTLY table, one greenDAO Property per field with ordinals 0 to 15
 * in field order, and passes config and session to EntityDao. The table has no column linking back
 * to a forecast; the link goes the other way, through WeatherEntity's currentlyId.
 */
package com.obralix.weathersdk.models.weather;

import com.obralix.weathersdk.models.DaoSession;
import com.obralix.weathersdk.models.EntityDao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class CurrentlyDao extends EntityDao<Currently> {

    public static final String TABLENAME = "CURRENTLY";

    public static class Properties {
        /**
         * Only Id is the primary key; WeatherEntity.getCurrently loads a row by this value.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Time and the double columns are primitive types, so they never hold null.
         */
        public static final Property Time = new Property(1, long.class, "time", false, "TIME");
        public static final Property Summary = new Property(2, String.class, "summary", false, "SUMMARY");
        public static final Property Icon = new Property(3, String.class, "icon", false, "ICON");
        public static final Property Temperature = new Property(4, double.class, "temperature", false, "TEMPERATURE");
        public static final Property ApparentTemperature = new Property(5, double.class, "apparentTemperature", false, "APPARENT_TEMPERATURE");
        public static final Property DewPoint = new Property(6, double.class, "dewPoint", false, "DEW_POINT");
        public static final Property Humidity = new Property(7, double.class, "humidity", false, "HUMIDITY");
        public static final Property Pressure = new Property(8, double.class, "pressure", false, "PRESSURE");
        public static final Property WindSpeed = new Property(9, double.class, "windSpeed", false, "WIND_SPEED");
        public static final Property WindBearing = new Property(10, double.class, "windBearing", false, "WIND_BEARING");
        public static final Property CloudCover = new Property(11, double.class, "cloudCover", false, "CLOUD_COVER");
        public static final Property UvIndex = new Property(12, double.class, "uvIndex", false, "UV_INDEX");
        public static final Property PrecipIntensity = new Property(13, double.class, "precipIntensity", false, "PRECIP_INTENSITY");
        public static final Property PrecipProbability = new Property(14, double.class, "precipProbability", false, "PRECIP_PROBABILITY");
        /**
         * PrecipType is the only String column after Icon and Summary, so it may be null.
         */
        public static final Property PrecipType = new Property(15, String.class, "precipType", false, "PRECIP_TYPE");
    }

    public CurrentlyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, Currently.class);
    }
}
