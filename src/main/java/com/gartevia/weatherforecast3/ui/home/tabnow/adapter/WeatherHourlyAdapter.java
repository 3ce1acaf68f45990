/*
 * Binds DataHour entries to rows with a clock time and a weather icon. Times are formatted by
 * DateUtils.formatTime with the offset last given to setTimezoneOffset, which is 0 until then. The
 * 12- or 24-hour pattern is read from SettingsManager on every bind, so a changed setting shows at
 * the next rebind.
 */
package com.gartevia.weatherforecast3.ui.home.tabnow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartevia.weatherforecast3.settings.SettingsManager;
import com.gartevia.weatherforecast3.utils.AppUtils;
import com.gartevia.weatherforecast3.utils.DateUtils;
import com.obralix.weathersdk.models.weather.DataHour;
import com.weather.forecast.app.protest.freeradar.R;

import java.util.List;

/**
 * The Now tab's hourly row, under the temperature chart: each hour's time at the address and its
 * weather icon.
 */
public class WeatherHourlyAdapter extends RecyclerView.Adapter<WeatherHourlyAdapter.ViewHolder> {
    private final Context context;
    private List<DataHour> items;
    private int timezoneOffset;

    public WeatherHourlyAdapter(Context context, List<DataHour> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<DataHour> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row, because each row's text depends on the offset.
     */
    public void setTimezoneOffset(int timezoneOffset) {
        this.timezoneOffset = timezoneOffset;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hourly_now, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DataHour hour = items.get(position);
        // As date patterns, "h a" reads like 3 PM and "HH:mm" like 15:00.
        String pattern = SettingsManager.getInstance().is12HourFormat() ? "h a" : "HH:mm";
        // Hour times are in seconds and are turned into milliseconds in long arithmetic before
        // formatting.
        holder.tvHour.setText(DateUtils.formatTime(hour.getTime() * 1000L, timezoneOffset, pattern));
        holder.ivWeather.setImageResource(AppUtils.getWeatherIcon(hour.getIcon(), hour.getSummary()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvHour;
        final ImageView ivWeather;

        ViewHolder(View itemView) {
            super(itemView);
            tvHour = itemView.findViewById(R.id.tv_hour_item);
            ivWeather = itemView.findViewById(R.id.iv_weather_item);
        }
    }
}
