package com.obralix.weathersdk.data;

import android.content.Context;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Look-ups about the user's own location on the forecast server; built by the same Provider as
 * RemoteApi.
 */
public interface LocalApi {

    /**
     * The geo-IP answer: the approximate place of the caller (city, country, countryCode, lat,
     * lon).
     */
    @GET("geoip")
    Call<JsonObject> getLocation();

    class Provider extends RemoteApi.Provider {

        private Provider(Context context) {
            super(context);
        }
    }
}
