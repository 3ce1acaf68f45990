/*
 * Started service whose only job is to hold a receiver for screen-on broadcasts. The system
 * delivers these only to receivers registered in code, not in the manifest. On each one it starts
 * LockScreenService.
 */
package com.gartevia.weatherforecast3.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;

/**
 * Runs while the lock screen is on: each time the screen turns on it starts LockScreenService.
 */
public class CheckScreenStateService extends Service {

    private final BroadcastReceiver screenOnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On Android 8.0 and later ContextCompat calls startForegroundService, which obliges
            // LockScreenService to call startForeground shortly after it starts.
            ContextCompat.startForegroundService(context, new Intent(context, LockScreenService.class));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(screenOnReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
    }

    @Override
    public void onDestroy() {
        // Pairs with registerReceiver in onCreate; unregistering before super keeps the receiver
        // from outliving the service.
        unregisterReceiver(screenOnReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
