/*
 * Binds BarChartItem values to rows that each print a maximum and a minimum temperature with a
 * degree sign. Each row sizes its bar as a fraction of the bar's parent height. The list is held
 * by reference, and setItems replaces it whole and redraws every row.
 */
package com.gartevia.weatherforecast3.ui.home.tabnow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartevia.weatherforecast3.models.BarChartItem;
import com.weather.forecast.app.protest.freeradar.R;

import java.util.List;

/**
 * The Now tab's daily min/max bar chart, under the daily row: each day's high above a bar whose
 * height follows the high on the shared scale, and its low below.
 */
public class ChartDailyAdapter extends RecyclerView.Adapter<ChartDailyAdapter.ViewHolder> {
    private final Context context;
    private List<BarChartItem> items;

    public ChartDailyAdapter(Context context, List<BarChartItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<BarChartItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chart_daily, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BarChartItem item = items.get(position);
        holder.tvMax.setText(item.getTemperatureMax() + "°");
        holder.tvMin.setText(item.getTemperatureMin() + "°");
        ViewGroup.LayoutParams params = holder.vBar.getLayoutParams();
        // The bar height is the parent's layout height times the item's fraction, rounded: a
        // parent of 120 px and a fraction of 0.75 give a 90 px bar. This needs a fixed parent
        // height in item_chart_daily and a fraction between 0 and 1 for the bar to fit.
        params.height = Math.round(((View) holder.vBar.getParent()).getLayoutParams().height * item.getBarFraction());
        holder.vBar.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvMax;
        final TextView tvMin;
        final View vBar;

        ViewHolder(View itemView) {
            super(itemView);
            tvMax = itemView.findViewById(R.id.tv_max_item);
            tvMin = itemView.findViewById(R.id.tv_min_item);
            vBar = itemView.findViewById(R.id.v_bar_item);
        }
    }
}
