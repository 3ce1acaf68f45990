/*
 * Reads and writes one float preference through Prefs; the value is stored as given, with no
 * clamping to 0..1.
 */
package com.gartevia.weatherforecast3.ui.widgets;

import android.content.Context;

import com.utility.Prefs;

/**
 * The opacity of the widgets' background (0 to 1), in the "weather_settings" file.
 */
public class WidgetSettings {

    public static float getOpacity(Context context) {
        // Never set, it reads as 1, a fully opaque background.
        return Prefs.get(context).getFloat("widget_opacity", 1f);
    }

    public static void setOpacity(Context context, float opacity) {
        // apply() writes in the background; placed widgets are not redrawn here, which
        // AppUtils.refreshWidgets can do.
        Prefs.get(context).edit().putFloat("widget_opacity", opacity).apply();
    }
}
