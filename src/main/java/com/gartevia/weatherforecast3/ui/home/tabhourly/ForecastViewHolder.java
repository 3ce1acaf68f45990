package com.gartevia.weatherforecast3.ui.home.tabhourly;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weather.forecast.app.protest.freeradar.R;

/** A row of the Hourly and Daily tabs (item_forecast): time, icon, summary and temperature. */
public class ForecastViewHolder extends RecyclerView.ViewHolder {
    public final TextView tvTime;
    public final ImageView ivIcon;
    public final TextView tvSummary;
    public final TextView tvTemperature;

    public ForecastViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forecast, parent, false));
        tvTime = itemView.findViewById(R.id.tv_time);
        ivIcon = itemView.findViewById(R.id.iv_icon);
        tvSummary = itemView.findViewById(R.id.tv_summary);
        tvTemperature = itemView.findViewById(R.id.tv_temperature);
    }
}
