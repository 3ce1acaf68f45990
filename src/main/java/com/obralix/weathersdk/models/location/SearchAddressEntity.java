/*
 * Holds one place found for a search key: name, country, country code and coordinates, linked to
 * its parent by searchAddressId.
 */
package com.obralix.weathersdk.models.location;

/**
 * One place found for a SearchAddress key.
 */
public class SearchAddressEntity {

    private Long id;
    private Long searchAddressId;
    private String addressName;
    private String country;
    private String country_code;
    private double latitude;
    private double longitude;

    public SearchAddressEntity() {
    }

    public SearchAddressEntity(String addressName, String country, String country_code, double latitude, double longitude) {
        this.addressName = addressName;
        this.country = country;
        this.country_code = country_code;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * The constructor leaves searchAddressId null, so this must be set to the parent's id before
     * storing, or the parent's query will not find the row.
     */
    public void setSearchAddressId(Long searchAddressId) {
        this.searchAddressId = searchAddressId;
    }
}
