/*
 * A greenDAO entity that holds a place's name, country, coordinates, flags and timestamps, plus a
 * lazily resolved link to its forecast. EntityDao reads and writes these fields directly, by the
 * names AddressDao lists, so renaming a field breaks storage. The two transient fields are not
 * columns. EntityDao sets daoSession when an address is loaded or inserted, and getWeatherEntity
 * can load the linked forecast only after that.
 */
package com.obralix.weathersdk.models;

import com.obralix.weathersdk.models.weather.WeatherEntity;

/**
 * A saved place. New addresses are active; the current address gets priority 1, so the default 2
 * lists it before the others.
 */
public class Address {

    /**
     * Null until the address is inserted, after which EntityDao writes the new row id here; a null
     * id marks an address that has never been stored.
     */
    private Long id;
    private String addressName;
    private String country;
    private String country_code;
    private double latitude;
    private double longitude;
    private boolean isCurrentAddress;
    private boolean isActive = true;
    private boolean isAds;
    private boolean fromLocationService;
    private int priority = 2;
    private long created;
    private long updated;
    private Long weatherEntityId;

    /**
     * The cached forecast object; it is not one of AddressDao's columns, and transient keeps it
     * out of Java serialization.
     */
    private transient WeatherEntity weatherEntity;
    /**
     * Set by EntityDao on load or insert; it stays null on an address created with new and never
     * stored.
     */
    private transient DaoSession daoSession;

    public Long getId() {
        return id;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean getIsCurrentAddress() {
        return isCurrentAddress;
    }

    public void setIsCurrentAddress(boolean isCurrentAddress) {
        this.isCurrentAddress = isCurrentAddress;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setFromLocationService(boolean fromLocationService) {
        this.fromLocationService = fromLocationService;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    /**
     * Loads the linked forecast on first call; null when none is linked.
     */
    public WeatherEntity getWeatherEntity() {
        // Loads only when nothing is cached yet. Without a session, for example on an address that
        // was never stored, this returns null even when an id is linked.
        if (weatherEntity == null && weatherEntityId != null && daoSession != null) {
            weatherEntity = daoSession.getWeatherEntityDao().load(weatherEntityId);
        }
        return weatherEntity;
    }

    public void setWeatherEntity(WeatherEntity weatherEntity) {
        this.weatherEntity = weatherEntity;
        // Keeps the stored id in step with the object; a forecast that has not been saved yet has
        // a null id, so the row is left unlinked.
        weatherEntityId = weatherEntity == null ? null : weatherEntity.getId();
    }
}
