/*
 * Switches every widget receiver of this package on or off through the package manager, and shows
 * or cancels the ongoing notification. enable turns the receivers on first and only then asks
 * AppUtils to refresh the widgets. disable only turns them off and refreshes nothing. start and
 * stop both act on the context that ActivityHelper holds, and they do nothing at all while it
 * holds none.
 */
package com.gartevia.weatherforecast3.utils;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.app.NotificationManagerCompat;

import com.gartevia.weatherforecast3.helper.ActivityHelper;

/**
 * Turns the app's home-screen widget providers on and off, and starts and stops the ongoing
 * weather notification.
 */
public class WidgetUtils {

    public static void enable(Context context) {
        // The receivers are switched on before the refresh, so the refresh that follows finds them
        // enabled.
        setProvidersEnabled(context, true);
        AppUtils.refreshWidgets(context);
    }

    public static void disable(Context context) {
        setProvidersEnabled(context, false);
    }

    /**
     * Shows the ongoing notification once the home activity has started (ActivityHelper).
     */
    public static void start() {
        if (ActivityHelper.getContext() != null) {
            AppUtils.updateNotification(ActivityHelper.getContext());
        }
    }

    public static void stop() {
        if (ActivityHelper.getContext() != null) {
            // Cancels the notification whose id is AppUtils.NOTIFICATION_ID; this has no effect if
            // no such notification is showing.
            NotificationManagerCompat.from(ActivityHelper.getContext()).cancel(AppUtils.NOTIFICATION_ID);
        }
    }

    private static void setProvidersEnabled(Context context, boolean enabled) {
        PackageManager packageManager = context.getPackageManager();
        // Any receiver in this package that handles the widget-update action counts as a widget
        // provider; setPackage keeps other apps' receivers out of the query.
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.getPackageName());
        // GET_DISABLED_COMPONENTS also returns receivers that are switched off; without it, enable
        // could never find a provider that disable had turned off.
        for (ResolveInfo info : packageManager.queryBroadcastReceivers(intent, PackageManager.GET_DISABLED_COMPONENTS)) {
            // DONT_KILL_APP keeps the running process alive while the component's state changes.
            packageManager.setComponentEnabledSetting(new ComponentName(info.activityInfo.packageName, info.activityInfo.name),
                    enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }
}
