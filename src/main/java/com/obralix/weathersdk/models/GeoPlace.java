/*
 * Keeps one reverse-geocoding result: coordinates as text with the address name, country and
 * country code found for them.
 */
package com.obralix.weathersdk.models;

/**
 * A cached reverse-geocoding answer for coordinates given as text.
 */
public class GeoPlace {

    private Long id;
    /**
     * Latitude and longitude are strings, so "1.5" and "1.50" are different values and never
     * compare equal.
     */
    private String latitude;
    private String longitude;
    private String addressName;
    private String country;
    private String country_code;

    public GeoPlace() {
    }

    public GeoPlace(String latitude, String longitude, String addressName, String country, String country_code) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addressName = addressName;
        this.country = country;
        this.country_code = country_code;
    }

    public String getAddressName() {
        return addressName;
    }
}
