/*
 * Holds one alert row linked to its forecast by weatherEntityId.
 */
package com.obralix.weathersdk.models.weather;

/**
 * A severe-weather alert of a forecast.
 */
public class Alert {

    private Long id;
    private Long weatherEntityId;
    private String title;
    private String severity;
    private String description;
    private String uri;
    private long time;
    private long expires;

    /**
     * Must be set to the forecast's id for WeatherEntity.getAlerts to return this alert.
     */
    public void setWeatherEntityId(Long weatherEntityId) {
        this.weatherEntityId = weatherEntityId;
    }
}
