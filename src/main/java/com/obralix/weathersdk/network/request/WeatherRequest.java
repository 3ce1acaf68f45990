/*
 * Runs a forecast fetch on an RxJava io thread. request() checks connectivity, calls the server
 * synchronously and rejects answers without current or hourly data. It then lets the caller's
 * store step write to the repository, and only after that does the callback fire on the main
 * thread. The two public fetches differ only in the location string and in what they store. Any
 * exception, including one thrown by the store step, skips the remaining storing and reaches
 * onError.
 */
package com.obralix.weathersdk.network.request;

import android.content.Context;

import com.obralix.weathersdk.WeatherSdk;
import com.obralix.weathersdk.data.RemoteApi;
import com.obralix.weathersdk.models.weather.WeatherEntity;
import com.obralix.weathersdk.network.callback.WeatherCallback;
import com.utility.NetworkUtils;

import java.io.IOException;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * Fetches a forecast from the forecast server and stores it for an address; the callback gets
 * the answer on the main thread. Nothing is stored when the fetch fails.
 */
public class WeatherRequest {

    private final Context context;
    private final WeatherCallback callback;

    public WeatherRequest(Context context, WeatherCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void fetch(double lat, double lng, long addressId) {
        // The location is the two coordinates joined by a comma through Double's string form:
        // 48.85 and 2.35 give "48.85,2.35", and 45.0 gives "45.0". A full forecast must also carry
        // daily data; without it updateWeather never runs.
        request(lat + "," + lng, addressId, entity -> {
            if (entity.daily == null || entity.daily.data == null) {
                throw new IOException("forecast without daily data");
            }
            WeatherSdk.getInstance().getRepository().updateWeather(addressId, entity);
        });
    }

    /**
     * The hours of the day at time (seconds), stored so that getHourlyWeatherByTime(addressId,
     * time) reads them.
     */
    public void fetchWeatherByTime(double lat, double lng, long addressId, long time) {
        // Here the time is a third part, for example "45.76,4.84,1699920000", and daily data is
        // not required. The time is set on the entity before saving so that the stored row can be
        // found by it.
        request(lat + "," + lng + "," + time, addressId, entity -> {
            entity.setTimeHourlyByTime(time);
            WeatherSdk.getInstance().getRepository().saveHourlyWeatherByTime(addressId, entity);
        });
    }

    private void request(String location, long addressId, Consumer<WeatherEntity> store) {
        Single.fromCallable(() -> {
            if (!NetworkUtils.isConnected(context)) {
                throw new IOException("no network");
            }
            Response<WeatherEntity> response = RemoteApi.Provider.getInstance(context)
                    .get(RemoteApi.class).getForecast(location).execute();
            WeatherEntity entity = response.body();
            // A non-2xx code and an empty body both end here, for example "HTTP 500 for
            // 48.85,2.35". onError receives this exception's toString().
            if (!response.isSuccessful() || entity == null) {
                throw new IOException("HTTP " + response.code() + " for " + location);
            }
            if (entity.currently == null || entity.hourly == null || entity.hourly.data == null) {
                throw new IOException("forecast without current or hourly data");
            }
            store.accept(entity);
            return location;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> callback.onSuccess(message, addressId),
                        error -> callback.onError(error.toString(), addressId));
    }
}
