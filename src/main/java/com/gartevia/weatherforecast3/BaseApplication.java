/*
 * Runs once per process, before any activity is created. It opens the shared settings, sets up
 * WeatherSdk with this package name, and then registers itself for activity lifecycle callbacks.
 * Those callbacks keep a static count of existing activities, which isAppRunning reads.
 * startScreenStateService is a static helper that starts the screen-on watcher service.
 */
package com.gartevia.weatherforecast3;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gartevia.weatherforecast3.services.CheckScreenStateService;
import com.gartevia.weatherforecast3.settings.SettingsManager;
import com.obralix.weathersdk.WeatherSdk;

/**
 * Opens the settings and the weather store at start, and counts the live activities for
 * isAppRunning.
 */
public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Number of activities between onActivityCreated and onActivityDestroyed, across the whole
     * process. It is static, so it starts again at zero only when the process restarts.
     */
    private static int liveActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        // Done first so that SettingsManager.getInstance is non-null for every component that
        // starts after the Application.
        SettingsManager.init(this);
        WeatherSdk.getInstance().init(this, getPackageName());
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * Starts the service that shows the lock screen each time the screen turns on.
     */
    public static void startScreenStateService(Context context) {
        // Starts a plain started service, not a bound one; it keeps running until something stops
        // it.
        context.startService(new Intent(context, CheckScreenStateService.class));
    }

    /**
     * True while any activity of the app is created and not yet destroyed.
     */
    public static boolean isAppRunning() {
        return liveActivities > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        liveActivities++;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // During a configuration change the old instance is destroyed before the new one is
        // created, so with a single activity the count briefly reads zero.
        liveActivities--;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
