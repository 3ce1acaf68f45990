/*
 * Fills the shared forecast list with one row per day, showing the date, icon, summary and the low
 * and high temperature.
 */
package com.gartevia.weatherforecast3.ui.home.tabdaily;

import com.gartevia.weatherforecast3.ui.home.tabhourly.ForecastListFragment;
import com.gartevia.weatherforecast3.utils.AppUtils;
import com.gartevia.weatherforecast3.utils.DateUtils;
import com.obralix.weathersdk.models.weather.DataDay;
import com.obralix.weathersdk.models.weather.WeatherEntity;

import java.util.List;

/** The Daily tab: the stored days of an address. */
public class DailyFragment extends ForecastListFragment<DataDay> {

    public static DailyFragment newInstance() {
        return new DailyFragment();
    }

    @Override
    protected List<DataDay> itemsOf(WeatherEntity weather) {
        // Weather with no daily block gives null, which the base class shows as an empty list.
        return weather.getDaily() == null ? null : weather.getDaily().getData();
    }

    @Override
    protected void bind(ForecastViewHolder holder, DataDay day) {
        // Day times are in seconds and are multiplied by 1000 into milliseconds before formatting
        // in the address's offset; for example, 86400 becomes 86400000.
        holder.tvTime.setText(DateUtils.formatTime(day.getTime() * 1000L, timezoneOffset, "EEE, MMM dd"));
        holder.ivIcon.setImageResource(AppUtils.getWeatherIcon(day.getIcon(), day.getSummary()));
        holder.tvSummary.setText(day.getSummary());
        // The low comes before the high, joined by " / ".
        holder.tvTemperature.setText(AppUtils.formatTemperature(day.getTemperatureMin())
                + " / " + AppUtils.formatTemperature(day.getTemperatureMax()));
    }
}
