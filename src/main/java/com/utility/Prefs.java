/*
 * Every helper opens the same private file, "weather_settings", by name, so values written through
 * any of them are seen by all the others.
 */
package com.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings file.
 */
public class Prefs {

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences("weather_settings", Context.MODE_PRIVATE);
    }

    /**
     * apply() makes the value readable at once; the disk write finishes later.
     */
    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return get(context).getString(key, def);
    }
}
