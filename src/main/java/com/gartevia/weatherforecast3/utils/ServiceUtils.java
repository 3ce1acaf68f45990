/*
 * Starts the location service with an explicit intent; the job-scheduling entry point has an empty
 * body and does nothing when called.
 */
package com.gartevia.weatherforecast3.utils;

import android.content.Context;
import android.content.Intent;

import com.gartevia.weatherforecast3.services.LocationService;

public class ServiceUtils {

    /**
     * The app defines no scheduled job, so there is nothing to schedule.
     */
    public static void scheduleJobs() {
    }

    /**
     * Starts the service that keeps the current location up to date.
     */
    public static void startBackgroundService(Context context) {
        // The explicit intent names LocationService by class, so only this app's service can be
        // started by it.
        context.startService(new Intent(context, LocationService.class));
    }
}
