/*
 * Ties one forecast to an address and links its parts by id: currentlyId, hourlyId and dailyId
 * point to single rows, and alerts point back through their WeatherEntityId. Each getter loads its
 * part through the DaoSession the first time and then keeps it in the public field. The matching
 * setter stores the object and copies its id into the link, so parts must be stored first. Without
 * a session the getters return only what was set.
 */
package com.obralix.weathersdk.models.weather;

import com.obralix.weathersdk.models.DaoSession;

import java.util.List;

/**
 * A forecast as the server sends it (currently, hourly, daily, alerts, timezone), stored for one
 * address. The parts are loaded from their rows on first access.
 */
public class WeatherEntity {

    private Long id;
    /**
     * A primitive long, so an unset address is 0 rather than null.
     */
    private long addressId;
    private long updated;
    /**
     * Marks a forecast fetched for a given time; that time is kept in timeHourlyByTime.
     */
    private boolean isHourlyByTime;
    private long timeHourlyByTime;
    private String timezone;
    private Long currentlyId;
    private Long hourlyId;
    private Long dailyId;

    public Currently currently;
    public Hourly hourly;
    public Daily daily;
    public List<Alert> alerts;

    private transient DaoSession daoSession;

    public Long getId() {
        return id;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public boolean getIsHourlyByTime() {
        return isHourlyByTime;
    }

    public void setIsHourlyByTime(boolean isHourlyByTime) {
        this.isHourlyByTime = isHourlyByTime;
    }

    /**
     * The requested time (seconds) of an hourly-by-time forecast, which getHourlyWeatherByTime
     * matches.
     */
    public void setTimeHourlyByTime(long timeHourlyByTime) {
        this.timeHourlyByTime = timeHourlyByTime;
    }

    public String getTimezone() {
        return timezone;
    }

    /**
     * Loads only when the cache is empty and both a link id and a session exist; otherwise it
     * returns the field as it is, possibly null.
     */
    public Currently getCurrently() {
        if (currently == null && currentlyId != null && daoSession != null) {
            currently = daoSession.getCurrentlyDao().load(currentlyId);
        }
        return currently;
    }

    /**
     * Storing null clears both the object and currentlyId; an unstored part, with a null id, also
     * leaves currentlyId null.
     */
    public void setCurrently(Currently currently) {
        this.currently = currently;
        currentlyId = currently == null ? null : currently.getId();
    }

    /**
     * Same lazy load as getCurrently, keyed by hourlyId.
     */
    public Hourly getHourly() {
        if (hourly == null && hourlyId != null && daoSession != null) {
            hourly = daoSession.getHourlyDao().load(hourlyId);
        }
        return hourly;
    }

    public void setHourly(Hourly hourly) {
        this.hourly = hourly;
        hourlyId = hourly == null ? null : hourly.getId();
    }

    /**
     * Same lazy load as getCurrently, keyed by dailyId.
     */
    public Daily getDaily() {
        if (daily == null && dailyId != null && daoSession != null) {
            daily = daoSession.getDailyDao().load(dailyId);
        }
        return daily;
    }

    public void setDaily(Daily daily) {
        this.daily = daily;
        dailyId = daily == null ? null : daily.getId();
    }

    /**
     * Alerts are selected by this forecast's id with no ordering, and the list is cached; while id
     * is null the query matches no row.
     */
    public List<Alert> getAlerts() {
        if (alerts == null && daoSession != null) {
            alerts = daoSession.getAlertDao().queryBuilder().where(AlertDao.Properties.WeatherEntityId.eq(id)).list();
        }
        return alerts;
    }
}
