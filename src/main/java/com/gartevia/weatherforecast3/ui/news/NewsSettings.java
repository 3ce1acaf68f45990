package com.gartevia.weatherforecast3.ui.news;

import android.content.Context;

/**
 * Whether the daily weather news is on, in the "weather_settings" file.
 */
public class NewsSettings {

    public static boolean isDailyNewsEnabled(Context context) {
        return context.getSharedPreferences("weather_settings", Context.MODE_PRIVATE).getBoolean("daily_news_enabled", false);
    }

    public static void setDailyNewsEnabled(Context context, boolean enabled) {
        context.getSharedPreferences("weather_settings", Context.MODE_PRIVATE).edit().putBoolean("daily_news_enabled", enabled).apply();
    }
}
