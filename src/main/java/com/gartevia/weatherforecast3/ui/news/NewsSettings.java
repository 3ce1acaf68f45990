/*
 * Reads and writes a single boolean flag through Prefs under the key daily_news_enabled.
 */
package com.gartevia.weatherforecast3.ui.news;

import android.content.Context;

import com.utility.Prefs;

/**
 * Whether the daily weather news is on, in the "weather_settings" file.
 */
public class NewsSettings {

    public static boolean isDailyNewsEnabled(Context context) {
        // The news is off until the flag is first set.
        return Prefs.get(context).getBoolean("daily_news_enabled", false);
    }

    public static void setDailyNewsEnabled(Context context, boolean enabled) {
        // apply() updates the value in memory at once and writes it to storage in the background.
        Prefs.get(context).edit().putBoolean("daily_news_enabled", enabled).apply();
    }
}
