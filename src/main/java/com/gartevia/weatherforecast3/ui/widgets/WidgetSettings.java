package com.gartevia.weatherforecast3.ui.widgets;

import android.content.Context;

/**
 * The opacity of the widgets' background (0 to 1), in the "weather_settings" file.
 */
public class WidgetSettings {

    public static float getOpacity(Context context) {
        return context.getSharedPreferences("weather_settings", Context.MODE_PRIVATE).getFloat("widget_opacity", 1f);
    }

    public static void setOpacity(Context context, float opacity) {
        context.getSharedPreferences("weather_settings", Context.MODE_PRIVATE).edit().putFloat("widget_opacity", opacity).apply();
    }
}
