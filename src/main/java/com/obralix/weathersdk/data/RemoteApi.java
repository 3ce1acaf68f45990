/*
 * Declares the forecast endpoint as a Retrofit interface, together with a Provider that holds one
 * Retrofit instance and creates services from it. The first getInstance call fixes the base URL
 * from the weather_api_url string. setBaseUrl replaces the shared instance outright, and every
 * later getInstance call returns that replacement.
 */
package com.obralix.weathersdk.data;

import android.content.Context;

import com.obralix.weathersdk.models.weather.WeatherEntity;
import com.weather.forecast.app.protest.freeradar.R;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The forecast server, at the URL of the weather_api_url setting.
 */
public interface RemoteApi {

    /**
     * The forecast for "lat,lng", or for the hours of one day with "lat,lng,time" (time in
     * seconds).
     */
    @GET("forecast/{location}")
    Call<WeatherEntity> getForecast(@Path("location") String location);

    /**
     * Builds the services of the server; made once, from the first context given.
     */
    class Provider {

        /**
         * Shared by all callers; both static methods are synchronized on the class, so concurrent
         * first calls still build only one instance.
         */
        private static Provider instance;
        private final Retrofit retrofit;

        private Provider(String baseUrl) {
            // Gson turns response bodies into the declared return types, such as WeatherEntity for
            // getForecast; Retrofit rejects a base URL whose path does not end in '/'.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        /**
         * Points the services at another server than the weather_api_url setting, e.g. a stand-in
         * server started on another port.
         */
        public static synchronized void setBaseUrl(String baseUrl) {
            instance = new Provider(baseUrl);
        }

        public static synchronized Provider getInstance(Context context) {
            if (instance == null) {
                // The context is read only on this first call; once an instance exists, later
                // contexts are ignored.
                instance = new Provider(context.getString(R.string.weather_api_url));
            }
            return instance;
        }

        public <T> T get(Class<T> service) {
            // Every call builds a new service proxy on top of the one shared Retrofit instance.
            return retrofit.create(service);
        }
    }
}
