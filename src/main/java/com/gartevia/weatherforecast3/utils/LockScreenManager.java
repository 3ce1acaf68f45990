/*
 * One shared instance checks and requests the permission to draw over other apps; before Android M
 * it counts as granted and a request does nothing.
 */
package com.gartevia.weatherforecast3.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The permission the lock screen needs to draw over other apps.
 */
public class LockScreenManager {

    /**
     * Request code of the permission screen when it is started from an activity.
     */
    public static final int REQUEST_OVERLAY_PERMISSION = 1112;

    private static final LockScreenManager instance = new LockScreenManager();

    public static LockScreenManager getInstance() {
        return instance;
    }

    public boolean hasPermission(Context context) {
        // Before Android M the permission is granted at install, so no check is made.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Opens the system screen that grants the permission; from an activity its result comes back
     * with REQUEST_OVERLAY_PERMISSION.
     */
    public void requestPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // The package: URI opens this app's own entry on the settings screen instead of the full
        // list.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION);
        } else {
            // Starting an activity from a context that is not an activity needs a new task, and no
            // result comes back in this case.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
