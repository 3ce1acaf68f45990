/*
 * Formats a timestamp with a caller-given pattern in the device's default locale, shifted by a
 * fixed offset.
 */
package com.gartevia.weatherforecast3.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

/**
 * Clock times at a place given by its offset from UTC in milliseconds (see
 * AppUtils.getTimezoneOffset).
 */
public class DateUtils {

    public static String formatTime(long millis, int timezoneOffset, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // A fixed offset with no daylight rules: 3600000 shows midnight UTC as 01:00 whatever the
        // date.
        format.setTimeZone(new SimpleTimeZone(timezoneOffset, ""));
        return format.format(new Date(millis));
    }

    public static String formatCurrentTime(int timezoneOffset, String pattern) {
        return formatTime(System.currentTimeMillis(), timezoneOffset, pattern);
    }
}
