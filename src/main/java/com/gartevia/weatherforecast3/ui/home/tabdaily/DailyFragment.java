package com.gartevia.weatherforecast3.ui.home.tabdaily;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartevia.weatherforecast3.utils.AppUtils;
import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.weather.WeatherEntity;
import com.weather.forecast.app.protest.freeradar.R;

/** The Daily tab: the stored days of an address. */
public class DailyFragment extends Fragment {
    private final DailyAdapter adapter = new DailyAdapter();

    public static DailyFragment newInstance() {
        return new DailyFragment();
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
        if (weather == null || weather.getDaily() == null) {
            adapter.setItems(null, 0);
        } else {
            adapter.setItems(weather.getDaily().getData(), AppUtils.getTimezoneOffset(weather.getTimezone()));
        }
    }
}
