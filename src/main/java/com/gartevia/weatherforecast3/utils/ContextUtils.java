/*
 * Gives the application label from the manifest, resolved through the package manager as plain
 * text.
 */
package com.gartevia.weatherforecast3.utils;

import android.content.Context;

public class ContextUtils {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
