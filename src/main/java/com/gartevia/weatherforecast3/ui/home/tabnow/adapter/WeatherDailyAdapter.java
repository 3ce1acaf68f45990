/*
 * Binds DataDay entries to rows that show a short weekday name and a weather icon picked from the
 * day's icon and summary. The weekday is computed in the timezone last passed to setTimezone. Both
 * setters rebind every row. A click reports the row's current adapter position to the
 * WeatherUiCallback.
 */
package com.gartevia.weatherforecast3.ui.home.tabnow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartevia.weatherforecast3.ui.base.adapter.listener.WeatherUiCallback;
import com.gartevia.weatherforecast3.utils.AppUtils;
import com.obralix.weathersdk.models.weather.DataDay;
import com.weather.forecast.app.protest.freeradar.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The Now tab's daily row: each day's weekday at the address and its weather icon. A tap on a
 * day reports its position to the callback.
 */
public class WeatherDailyAdapter extends RecyclerView.Adapter<WeatherDailyAdapter.ViewHolder> {
    private final Context context;
    private final WeatherUiCallback callback;
    private List<DataDay> items;
    private String timezone;

    public WeatherDailyAdapter(Context context, List<DataDay> items, WeatherUiCallback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    public void setItems(List<DataDay> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * timezone: the address's timezone id, in which the weekdays are told.
     */
    public void setTimezone(String timezone) {
        this.timezone = timezone;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_daily_now, parent, false));
        // The listener is attached once per holder and reads the position at click time, so a
        // recycled holder reports the day it shows now. Clicks are dropped while the position is
        // NO_POSITION, as happens while a row is being removed or the data relaid, and always when
        // no callback was given.
        holder.itemView.setOnClickListener(v -> {
            if (callback != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                callback.onItemSelected(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DataDay day = items.get(position);
        // A new formatter is made for each row: "EEE" gives the short weekday in the device
        // locale, and without a timezone the formatter keeps the device's default zone.
        SimpleDateFormat format = new SimpleDateFormat("EEE", Locale.getDefault());
        if (timezone != null) {
            format.setTimeZone(TimeZone.getTimeZone(timezone));
        }
        // Day times are in seconds, and the long multiplier keeps the product from overflowing
        // int. Example: time 0 is a Thursday in UTC but a Wednesday in America/Los_Angeles, eight
        // hours earlier.
        holder.tvDay.setText(format.format(new Date(day.getTime() * 1000L)));
        holder.ivWeather.setImageResource(AppUtils.getWeatherIcon(day.getIcon(), day.getSummary()));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvDay;
        final ImageView ivWeather;

        ViewHolder(View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tv_day_item);
            ivWeather = itemView.findViewById(R.id.iv_weather_item);
        }
    }
}
