/*
 * Checks and requests the location permissions, and checks the overlay permission.
 */
package com.utility;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static boolean hasLocationPermission(Context context) {
        // Either permission is enough, so coarse location alone makes this true.
        for (String permission : LOCATION_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * The context must be an Activity: its onRequestPermissionsResult gets the answer.
     */
    public static void requestLocationPermission(Context context) {
        // Any other context fails the cast with ClassCastException. Fine and coarse are requested
        // together, and the answer comes back under request code 1001, which the activity must
        // match.
        ActivityCompat.requestPermissions((Activity) context, LOCATION_PERMISSIONS, 1001);
    }

    public static boolean hasOverlayPermission(Context context) {
        // Before API 23 overlays need no runtime grant, so the result is true, and the
        // short-circuit keeps canDrawOverlays from being called there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
