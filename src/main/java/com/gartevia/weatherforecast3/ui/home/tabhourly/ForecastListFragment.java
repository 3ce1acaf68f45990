/*
 * Shows a vertical list of item_forecast rows for a forecast of type T; the Hourly and Daily tabs
 * both use it. Subclasses supply itemsOf, which picks the rows out of the stored weather, and
 * bind, which fills one row. updateAddress turns an address into rows plus a timezone offset and
 * hands both to setItems, which stores them and redraws the adapter.
 */
package com.gartevia.weatherforecast3.ui.home.tabhourly;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartevia.weatherforecast3.utils.AppUtils;
import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.weather.WeatherEntity;
import com.weather.forecast.app.protest.freeradar.R;

import java.util.List;

/** The Hourly and Daily tabs: rows of item_forecast (time, icon, summary and temperature). */
public abstract class ForecastListFragment<T> extends Fragment {
    /**
     * Null means no rows; getItemCount turns it into 0.
     */
    private List<T> items;
    protected int timezoneOffset;
    /**
     * Created with the fragment rather than with the view, so setItems may run before
     * onCreateView, and a recreated view reuses the same rows.
     */
    private final RecyclerView.Adapter<ForecastViewHolder> adapter = new RecyclerView.Adapter<ForecastViewHolder>() {
        @Override
        public ForecastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ForecastViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forecast, parent, false));
        }

        @Override
        public void onBindViewHolder(ForecastViewHolder holder, int position) {
            bind(holder, items.get(position));
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must itself be a RecyclerView for this cast to work.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_forecast_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    public void updateAddress(Address address) {
        // A null address, null weather or null rows from itemsOf all end in no rows and an offset
        // of 0.
        WeatherEntity weather = address == null ? null : address.getWeatherEntity();
        List<T> rows = weather == null ? null : itemsOf(weather);
        // The timezone is read only when rows exist, which also guarantees that weather is
        // non-null at that call.
        setItems(rows, rows == null ? 0 : AppUtils.getTimezoneOffset(weather.getTimezone()));
    }

    /** timezoneOffset: the timezone offset the rows are shown in. */
    protected void setItems(List<T> items, int timezoneOffset) {
        this.items = items;
        this.timezoneOffset = timezoneOffset;
        adapter.notifyDataSetChanged();
    }

    /** The rows of the stored weather, or null. */
    protected abstract List<T> itemsOf(WeatherEntity weather);

    /**
     * Called with the item at the bound position; it reads timezoneOffset, so the rows and the
     * offset always come from the same setItems call.
     */
    protected abstract void bind(ForecastViewHolder holder, T item);

    protected static class ForecastViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvTime;
        public final ImageView ivIcon;
        public final TextView tvSummary;
        public final TextView tvTemperature;

        ForecastViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvSummary = itemView.findViewById(R.id.tv_summary);
            tvTemperature = itemView.findViewById(R.id.tv_temperature);
        }
    }
}
