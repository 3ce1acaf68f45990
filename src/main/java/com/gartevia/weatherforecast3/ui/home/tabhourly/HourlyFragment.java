/*
 * Fills the shared forecast list with one row per hour, showing the time, icon, summary and
 * temperature. Rows come either from an address's stored hours through updateAddress, or from a
 * list and offset passed to updateHourlyData.
 */
package com.gartevia.weatherforecast3.ui.home.tabhourly;

import com.gartevia.weatherforecast3.settings.SettingsManager;
import com.gartevia.weatherforecast3.utils.AppUtils;
import com.gartevia.weatherforecast3.utils.DateUtils;
import com.obralix.weathersdk.models.weather.DataHour;
import com.obralix.weathersdk.models.weather.WeatherEntity;

import java.util.List;

/** The Hourly tab: the stored hours of an address, or the hours of one day (hourly-by-time screen). */
public class HourlyFragment extends ForecastListFragment<DataHour> {

    public static HourlyFragment newInstance() {
        return new HourlyFragment();
    }

    /** offset: the timezone offset the hours are shown in. */
    public void updateHourlyData(List<DataHour> hours, int offset) {
        setItems(hours, offset);
    }

    @Override
    protected List<DataHour> itemsOf(WeatherEntity weather) {
        return weather.getHourly() == null ? null : weather.getHourly().getData();
    }

    @Override
    protected void bind(ForecastViewHolder holder, DataHour hour) {
        // The 12-hour setting is read on each bind, so a change appears once the rows are bound
        // again.
        String pattern = SettingsManager.getInstance().is12HourFormat() ? "hh:mm a" : "HH:mm";
        holder.tvTime.setText(DateUtils.formatTime(hour.getTime() * 1000L, timezoneOffset, pattern));
        holder.ivIcon.setImageResource(AppUtils.getWeatherIcon(hour.getIcon(), hour.getSummary()));
        holder.tvSummary.setText(hour.getSummary());
        holder.tvTemperature.setText(AppUtils.formatTemperature(hour.getTemperature()));
    }
}
