package com.gartevia.weatherforecast3.ui.home.tabhourly;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.gartevia.weatherforecast3.settings.SettingsManager;
import com.gartevia.weatherforecast3.utils.AppUtils;
import com.gartevia.weatherforecast3.utils.DateUtils;
import com.obralix.weathersdk.models.weather.DataHour;

import java.util.List;

public class HourlyAdapter extends RecyclerView.Adapter<ForecastViewHolder> {
    private List<DataHour> hours;
    private int timezoneOffset;

    public void setItems(List<DataHour> hours, int timezoneOffset) {
        this.hours = hours;
        this.timezoneOffset = timezoneOffset;
        notifyDataSetChanged();
    }

    @Override
    public ForecastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ForecastViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ForecastViewHolder holder, int position) {
        DataHour hour = hours.get(position);
        String pattern = SettingsManager.getInstance().is12HourFormat() ? "hh:mm a" : "HH:mm";
        holder.tvTime.setText(DateUtils.formatTime(hour.getTime() * 1000L, timezoneOffset, pattern));
        holder.ivIcon.setImageResource(AppUtils.getWeatherIcon(hour.getIcon(), hour.getSummary()));
        holder.tvSummary.setText(hour.getSummary());
        holder.tvTemperature.setText(AppUtils.formatTemperature(hour.getTemperature()));
    }

    @Override
    public int getItemCount() {
        return hours == null ? 0 : hours.size();
    }
}
