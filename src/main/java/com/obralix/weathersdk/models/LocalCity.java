/*
 * Holds one city as name, country and coordinates, plus a lowercase name copy, with the same
 * layout as FamousCity minus the selection flag.
 */
package com.obralix.weathersdk.models;

/**
 * A city of the user's own country, searchable by name.
 */
public class LocalCity {

    private Long id;
    private String address_name;
    private String search_name;
    private String country;
    private double latitude;
    private double longitude;

    public LocalCity() {
    }

    public LocalCity(String address_name, String country, double latitude, double longitude) {
        this.address_name = address_name;
        // Derived once, using the default locale; a null address_name throws NullPointerException.
        this.search_name = address_name.toLowerCase();
        this.country = country;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress_name() {
        return address_name;
    }
}
