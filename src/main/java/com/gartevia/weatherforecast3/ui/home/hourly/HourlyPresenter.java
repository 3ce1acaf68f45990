/*
 * Reads the address id and the day from the fragment's arguments, shows the header, then loads
 * hourly weather for that day. With a network it fetches through WeatherRequest, and on success or
 * error it reads the stored hourly entity back from the repository. Without a network it reads the
 * stored entity directly. In every case the entity is posted through a Handler. It reaches the
 * view only if it is marked as hourly-by-time data.
 */
package com.gartevia.weatherforecast3.ui.home.hourly;

import android.os.Bundle;
import android.os.Handler;

import com.utility.Logger;
import com.utility.NetworkUtils;
import com.gartevia.weatherforecast3.utils.DateTimeUtils;
import com.gartevia.weatherforecast3.ui.base.mvp.BasePresenter;
import com.obralix.weathersdk.WeatherSdk;
import com.obralix.weathersdk.network.callback.WeatherCallback;
import com.obralix.weathersdk.network.request.WeatherRequest;
import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.weather.DataDay;
import com.obralix.weathersdk.models.weather.WeatherEntity;
import com.weather.forecast.app.protest.freeradar.R;

public class HourlyPresenter extends BasePresenter<HourlyContract.View>
        implements HourlyContract.Presenter {

    /**
     * Day timestamp in seconds, taken from DataDay.getTime. It stays 0 when no day was supplied,
     * which stops the network fetch.
     */
    private long time;
    /**
     * Found by id in the repository. If no address is found it stays null, and both the header and
     * the weather load are skipped.
     */
    private Address address;

    @Override
    public void handleArguments(Bundle bundle) {
        if (bundle == null || getView() == null || context == null) return;

        if (bundle.containsKey("ADDRESS_ID")) {
            long addressId = bundle.getLong("ADDRESS_ID");
            address = WeatherSdk.getInstance().getRepository().getAddressById(addressId);
        }

        if (bundle.containsKey("DATA_DAY")) {
            DataDay dataDay = bundle.getParcelable("DATA_DAY");
            if (dataDay != null) {
                time = dataDay.getTime();
            }
        }

        // The header needs the weather entity's current data as well as the address. Without it,
        // the text views keep their layout defaults.
        if (address != null
                && address.getWeatherEntity() != null
                && address.getWeatherEntity().getCurrently() != null) {
            // time is in seconds; formatDate takes milliseconds.
            String timeStr = context.getString(R.string.title_hourly_weather)
                    + " " + DateTimeUtils.formatDate(context, time * 1000, address.getWeatherEntity().getTimezone());
            getView().showAddressAndTime(address.getAddressName(), timeStr);
        }

        loadWeather();
    }

    private void loadWeather() {
        // The offline branch runs before the time check, so the stored entity is requested even
        // when time is 0.
        if (!NetworkUtils.isConnected(context)) {
            NetworkUtils.showToast(context, context.getString(R.string.network_not_found));

            getView().hideLoading();
            if (address != null) {
                showEntityAsync(WeatherSdk.getInstance().getRepository().getHourlyWeatherByTime(address.getId(), time));
            }

            return;
        }

        if (time == 0 || address == null || getView() == null) return;

        if (NetworkUtils.isConnected(context)) {
            getView().showLoading();
        }

        // The callback carries only a message and an address id, so both outcomes read the hourly
        // entity from the repository. On error this shows whatever was stored before.
        WeatherRequest weatherRequest = new WeatherRequest(context, new WeatherCallback() {
            @Override
            public void onSuccess(String message, long addressId) {
                if (getView() == null) return;

                getView().hideLoading();

                // load DB and update UI
                WeatherEntity weatherEntity = WeatherSdk.getInstance()
                        .getRepository().getHourlyWeatherByTime(address.getId(), time);

                showEntityAsync(weatherEntity);
            }

            @Override
            public void onError(String message, long addressId) {
                if (getView() != null) {
                    getView().hideLoading();

                    // load DB and update UI
                    WeatherEntity weatherEntity = WeatherSdk.getInstance()
                            .getRepository().getHourlyWeatherByTime(address.getId(), time);

                    showEntityAsync(weatherEntity);
                }

                Logger.log(message);
            }
        });

        weatherRequest.fetchWeatherByTime(address.getLatitude(), address.getLongitude(), address.getId(), time);
    }

    private void showEntityAsync(WeatherEntity weatherEntity) {
        // new Handler() uses the looper of the calling thread, so this must run on a thread that
        // has one. The post defers display until the current call has returned.
        new Handler().post(() -> showHourlyIfAvailable(weatherEntity));
    }

    private void showHourlyIfAvailable(WeatherEntity weatherEntity) {
        if (getView() == null || weatherEntity == null) return;

        // Entities that are not flagged as hourly-by-time data are ignored, and the view keeps its
        // current content.
        if (weatherEntity.getIsHourlyByTime()) {
            getView().showHourly(weatherEntity.getHourly());
        }
    }
}
