/*
 * Holds one well-known city as a name, a country and coordinates, plus a lowercase copy of the
 * name and a selection flag, all mapped to columns by FamousCityDao.
 */
package com.obralix.weathersdk.models;

/**
 * A well-known city offered when adding a location; selected while it is a saved address.
 */
public class FamousCity {

    private Long id;
    private String address_name;
    private String search_name;
    private String country;
    private double latitude;
    private double longitude;
    private boolean selected;

    public FamousCity() {
    }

    /**
     * search_name is computed once here from address_name using the default locale, and a null
     * address_name throws NullPointerException; the no-argument constructor leaves every field at
     * its default, with selected false.
     */
    public FamousCity(String address_name, String country, double latitude, double longitude) {
        this.address_name = address_name;
        this.search_name = address_name.toLowerCase();
        this.country = country;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress_name() {
        return address_name;
    }

    public String getCountry() {
        return country;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
