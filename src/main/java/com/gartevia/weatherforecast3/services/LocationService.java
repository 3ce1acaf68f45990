/*
 * Started service that asks LocationFinder for one fix on each start and stops itself on either
 * outcome, so it does not linger after the lookup.
 */
package com.gartevia.weatherforecast3.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obralix.weathersdk.location.LocationFinder;
import com.obralix.weathersdk.location.LocationFinderCallback;

/**
 * Looks up the device location once (LocationFinder stores it as the current address), then
 * stops.
 */
public class LocationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new LocationFinder(this, new LocationFinderCallback() {
            @Override
            public void onLocationFound(long addressId) {
                // stopSelf with no start id stops the service even if another start arrived while
                // this lookup ran.
                stopSelf();
            }

            @Override
            public void onLocationError(Exception e) {
                stopSelf();
            }
        }).requestLocation(this);
        // If the process is killed mid-lookup the system does not restart the service; a caller
        // must start it again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
