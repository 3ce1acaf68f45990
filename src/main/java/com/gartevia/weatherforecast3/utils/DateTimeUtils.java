/*
 * Formats a timestamp with the date pattern SettingsManager holds, in the locale of the context's
 * resources, so a context from LocaleContextWrapper gives the chosen language.
 */
package com.gartevia.weatherforecast3.utils;

import android.content.Context;

import com.gartevia.weatherforecast3.settings.SettingsManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Dates as the place with the given timezone id sees them, in the stored date format and the app's
 * language.
 */
public class DateTimeUtils {

    public static String formatDate(Context context, long millis, String timezoneId) {
        // A new formatter per call, since SimpleDateFormat is not safe to share between threads
        // and the stored pattern may change.
        DateFormat format = new SimpleDateFormat(SettingsManager.getInstance().getDateFormat(), context.getResources().getConfiguration().locale);
        // With no id the device's default timezone is used.
        if (timezoneId != null) {
            format.setTimeZone(TimeZone.getTimeZone(timezoneId));
        }
        return format.format(new Date(millis));
    }
}
