/*
 * Thin static wrappers that read one string, or one string array, from the app's resources through
 * whatever context is passed in.
 */
package com.gartevia.weatherforecast3.utils;

import android.content.Context;

public class ResourceUtils {

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static String[] getStringArray(Context context, int resId) {
        return context.getResources().getStringArray(resId);
    }
}
