/*
 * Keeps one flag in the settings file shared through Prefs. The flag reads false until it is set;
 * apply() updates it in memory at once and writes it to disk later.
 */
package com.obralix.weathersdk.utils;

import android.content.Context;

import com.utility.Prefs;

public class PreferenceHelper {

    private static final String RADAR_RELOAD_REQUIRED = "radar_reload_required";

    public static void setRadarReloadRequired(Context context, boolean required) {
        Prefs.get(context).edit().putBoolean(RADAR_RELOAD_REQUIRED, required).apply();
    }

    public static boolean isRadarReloadRequired(Context context) {
        return Prefs.get(context).getBoolean(RADAR_RELOAD_REQUIRED, false);
    }
}
