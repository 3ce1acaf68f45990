/*
 * Holds one forecast hour, linked to its Hourly by hourlyId; only time, summary, icon and
 * temperature have getters.
 */
package com.obralix.weathersdk.models.weather;

/**
 * One hour of a forecast; time in seconds.
 */
public class DataHour {

    private Long id;
    private Long hourlyId;
    private long time;
    private String summary;
    private String icon;
    private double temperature;
    private double apparentTemperature;
    private double humidity;
    private double windSpeed;
    private double precipProbability;
    private String precipType;

    public long getTime() {
        return time;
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

    /**
     * Must match the parent Hourly's id, which Hourly.getData filters on.
     */
    public void setHourlyId(Long hourlyId) {
        this.hourlyId = hourlyId;
    }
}
