/*
 * Holds the current conditions of one forecast as plain values with getters; WeatherEntity refers
 * to it through currentlyId.
 */
package com.obralix.weathersdk.models.weather;

/**
 * The conditions now; times are in seconds.
 */
public class Currently {

    /**
     * Numeric fields are primitives, so absent readings are 0 rather than null; only the String
     * fields can be null.
     */
    private Long id;
    private long time;
    private String summary;
    private String icon;
    private double temperature;
    private double apparentTemperature;
    private double dewPoint;
    private double humidity;
    private double pressure;
    private double windSpeed;
    private double windBearing;
    private double cloudCover;
    private double uvIndex;
    private double precipIntensity;
    private double precipProbability;
    private String precipType;

    /**
     * WeatherEntity.setCurrently copies this id into currentlyId, so an object not yet stored,
     * with a null id, leaves the link null.
     */
    public Long getId() {
        return id;
    }

    public String getSummary() {
        return summary;
    }

    public String getIcon() {
        return icon;
    }

    public double getTemperature() {
        return temperature;
    }

    public double getApparentTemperature() {
        return apparentTemperature;
    }

    public double getDewPoint() {
        return dewPoint;
    }

    public double getHumidity() {
        return humidity;
    }

    public double getPressure() {
        return pressure;
    }

    public double getWindSpeed() {
        return windSpeed;
    }

    public double getWindBearing() {
        return windBearing;
    }

    public double getCloudCover() {
        return cloudCover;
    }

    public double getUvIndex() {
        return uvIndex;
    }

    public double getPrecipIntensity() {
        return precipIntensity;
    }

    public double getPrecipProbability() {
        return precipProbability;
    }

    public String getPrecipType() {
        return precipType;
    }
}
