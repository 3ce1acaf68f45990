/*
 * Runs a geo-IP look-up on an RxJava io thread. The server's JSON answer is copied into the
 * repository as the current address, which is then read back and handed to the callback on the
 * main thread. Unlike WeatherRequest, there is no connectivity check first: an offline call fails
 * inside execute() and reaches onError like any other exception.
 */
package com.obralix.weathersdk.network.tasks;

import android.content.Context;

import com.google.gson.JsonObject;
import com.obralix.weathersdk.WeatherSdk;
import com.obralix.weathersdk.data.LocalApi;
import com.obralix.weathersdk.data.RemoteApi;
import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.network.callbacks.GeocodeCallback;
import com.obralix.weathersdk.repository.WeatherRepository;

import java.io.IOException;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * Stores the approximate place of the device, from the server's geo-IP answer, as the current
 * address; the callback gets the answer on the main thread.
 */
public class GeocoderTask {

    private final Context context;
    private final GeocodeCallback callback;

    public GeocoderTask(Context context, GeocodeCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void start() {
        Single.fromCallable(() -> {
            Response<JsonObject> response = RemoteApi.Provider.getInstance(context)
                    .get(LocalApi.class).getLocation().execute();
            JsonObject place = response.body();
            if (!response.isSuccessful() || place == null) {
                throw new IOException("HTTP " + response.code() + " for the geo-IP answer");
            }
            WeatherRepository repository = WeatherSdk.getInstance().getRepository();
            // The answer must hold city, country, countryCode, lat and lon. If a field is missing,
            // get() returns null and the chained call throws, so nothing is read back and onError
            // gets the exception.
            repository.updateCurrentAddress(place.get("city").getAsString(), place.get("country").getAsString(),
                    place.get("countryCode").getAsString(), place.get("lat").getAsDouble(),
                    place.get("lon").getAsDouble(), false);
            // The stored address is read back rather than built from the answer, so the callback
            // receives its repository id.
            Address address = repository.getCurrentAddress();
            if (address == null) {
                throw new IOException("no active current address");
            }
            return address;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(address -> callback.onSuccess(address.getAddressName(), address.getId()),
                        error -> callback.onError(error.toString()));
    }
}
