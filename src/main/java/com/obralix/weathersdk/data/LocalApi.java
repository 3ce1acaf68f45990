package com.obralix.weathersdk.data;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Look-ups about the user's own location on the forecast server; built by RemoteApi.Provider.
 */
public interface LocalApi {

    /**
     * The geo-IP answer: the approximate place of the caller (city, country, countryCode, lat,
     * lon).
     */
    @GET("geoip")
    Call<JsonObject> getLocation();
}
