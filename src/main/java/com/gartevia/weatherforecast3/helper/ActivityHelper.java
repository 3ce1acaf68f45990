/*
 * Static holder of an application context, filled by init from whichever activity calls it. The
 * application context outlives that activity, so keeping it in a static field does not keep the
 * activity alive.
 */
package com.gartevia.weatherforecast3.helper;

import android.app.Activity;
import android.content.Context;

/**
 * Keeps the application context from the home activity for helpers whose callers pass none.
 */
public class ActivityHelper {

    private static Context context;

    public static void init(Activity activity) {
        context = activity.getApplicationContext();
    }

    /**
     * Null until the home activity has started.
     */
    public static Context getContext() {
        return context;
    }
}
