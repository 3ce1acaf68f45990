/*
 * Builds and shows two MaterialDialog windows from weather data the caller passes in. It keeps no
 * state, so one instance can serve any screen. showCurrentDetail fills one formatted text with the
 * current conditions, today's temperature range and the sun times, and showWeatherDetail lists
 * every stored hour as a text row.
 */
package com.gartevia.weatherforecast3.ui.home.tabhourly;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gartevia.weatherforecast3.settings.SettingsManager;
import com.gartevia.weatherforecast3.utils.AppUtils;
import com.gartevia.weatherforecast3.utils.DateTimeUtils;
import com.gartevia.weatherforecast3.utils.DateUtils;
import com.obralix.weathersdk.models.weather.Currently;
import com.obralix.weathersdk.models.weather.DataDay;
import com.obralix.weathersdk.models.weather.DataHour;
import com.obralix.weathersdk.models.weather.WeatherEntity;
import com.weather.forecast.app.protest.freeradar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail dialogs of the Now tab: the current conditions in full, and the forecast hour by hour.
 */
public class HourlyDetailLauncher {

    /**
     * currently and today must be non-null; the fifteen values go to format_current_detail in
     * order, so that string's placeholders must follow the same order.
     */
    public void showCurrentDetail(Context context, Currently currently, int timezoneOffset, String timezone, DataDay today) {
        // In an English locale, for 6:05 in the evening, "hh:mm a" gives "06:05 PM" and "HH:mm"
        // gives "18:05".
        String pattern = SettingsManager.getInstance().is12HourFormat() ? "hh:mm a" : "HH:mm";
        // The UV index is cast to int, so 5.8 shows as 5; the sunrise and sunset seconds are
        // multiplied by 1000 into milliseconds.
        String content = context.getString(R.string.format_current_detail,
                AppUtils.getSummaryText(currently.getSummary(), context),
                AppUtils.formatTemperature(currently.getTemperature()),
                AppUtils.formatTemperature(currently.getApparentTemperature()),
                AppUtils.formatTemperature(today.getTemperatureMin()),
                AppUtils.formatTemperature(today.getTemperatureMax()),
                AppUtils.formatPercent(currently.getHumidity()),
                AppUtils.formatTemperature(currently.getDewPoint()),
                AppUtils.formatPressure(context, currently.getPressure()),
                AppUtils.getWindDirection(currently.getWindBearing(), context),
                AppUtils.formatWindSpeed(context, currently.getWindSpeed()),
                AppUtils.formatPercent(currently.getCloudCover()),
                (int) currently.getUvIndex(),
                AppUtils.formatPercent(currently.getPrecipProbability()),
                DateUtils.formatTime(today.getSunriseTime() * 1000L, timezoneOffset, pattern),
                DateUtils.formatTime(today.getSunsetTime() * 1000L, timezoneOffset, pattern));
        // The title formats the current time with the timezone name, while the sun times above use
        // the numeric offset.
        new MaterialDialog.Builder(context)
                .title(DateTimeUtils.formatDate(context, System.currentTimeMillis(), timezone))
                .content(content)
                .positiveText(android.R.string.ok)
                .show();
    }

    public void showWeatherDetail(Context context, WeatherEntity weather, Currently currently, int timezoneOffset) {
        // A shorter 12-hour pattern than the Hourly tab uses: six in the evening shows as "6 PM",
        // or as "18:00" in 24-hour mode.
        String pattern = SettingsManager.getInstance().is12HourFormat() ? "h a" : "HH:mm";
        List<String> rows = new ArrayList<>();
        // Without hourly data the list stays empty, and the dialog shows only the title and the
        // button.
        if (weather.getHourly() != null && weather.getHourly().getData() != null) {
            for (DataHour hour : weather.getHourly().getData()) {
                // Each row is the time, the temperature and the summary text, separated by three
                // spaces; times in seconds are multiplied by 1000 first.
                rows.add(DateUtils.formatTime(hour.getTime() * 1000L, timezoneOffset, pattern) + "   "
                        + AppUtils.formatTemperature(hour.getTemperature()) + "   "
                        + AppUtils.getSummaryText(hour.getSummary(), context));
            }
        }
        // The title is the summary of the current conditions, not a date.
        new MaterialDialog.Builder(context)
                .title(AppUtils.getSummaryText(currently.getSummary(), context))
                .items(rows)
                .positiveText(android.R.string.ok)
                .show();
    }
}
