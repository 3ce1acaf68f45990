package com.gartevia.weatherforecast3.ui.home.tabdaily;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.gartevia.weatherforecast3.ui.home.tabhourly.ForecastViewHolder;
import com.gartevia.weatherforecast3.utils.AppUtils;
import com.gartevia.weatherforecast3.utils.DateUtils;
import com.obralix.weathersdk.models.weather.DataDay;

import java.util.List;

public class DailyAdapter extends RecyclerView.Adapter<ForecastViewHolder> {
    private List<DataDay> days;
    private int timezoneOffset;

    public void setItems(List<DataDay> days, int timezoneOffset) {
        this.days = days;
        this.timezoneOffset = timezoneOffset;
        notifyDataSetChanged();
    }

    @Override
    public ForecastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ForecastViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ForecastViewHolder holder, int position) {
        DataDay day = days.get(position);
        holder.tvTime.setText(DateUtils.formatTime(day.getTime() * 1000L, timezoneOffset, "EEE, MMM dd"));
        holder.ivIcon.setImageResource(AppUtils.getWeatherIcon(day.getIcon(), day.getSummary()));
        holder.tvSummary.setText(day.getSummary());
        holder.tvTemperature.setText(AppUtils.formatTemperature(day.getTemperatureMin())
                + " / " + AppUtils.formatTemperature(day.getTemperatureMax()));
    }

    @Override
    public int getItemCount() {
        return days == null ? 0 : days.size();
    }
}
