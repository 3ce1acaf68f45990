package com.gartevia.weatherforecast3.ui.home.tabhourly;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartevia.weatherforecast3.utils.AppUtils;
import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.weather.DataHour;
import com.obralix.weathersdk.models.weather.WeatherEntity;
import com.weather.forecast.app.protest.freeradar.R;

import java.util.List;

/** The Hourly tab: the stored hours of an address, or the hours of one day (hourly-by-time screen). */
public class HourlyFragment extends Fragment {
    private final HourlyAdapter adapter = new HourlyAdapter();

    public static HourlyFragment newInstance() {
        return new HourlyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_forecast_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    public void updateAddress(Address address) {
        WeatherEntity weather = address == null ? null : address.getWeatherEntity();
        if (weather == null || weather.getHourly() == null) {
            updateHourlyData(null, 0);
        } else {
            updateHourlyData(weather.getHourly().getData(), AppUtils.getTimezoneOffset(weather.getTimezone()));
        }
    }

    /** offset: the timezone offset the hours are shown in. */
    public void updateHourlyData(List<DataHour> hours, int offset) {
        adapter.setItems(hours, offset);
    }
}
