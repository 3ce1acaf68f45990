/*
 * Decides whether the user should be asked to lift battery optimisation, and shows that request as
 * a dialog. isAutoStartEnabled is the single check and shouldShowEnableAutoStart negates it, while
 * isAutoStartWarningDismissed reads the flag the dialog's "Later" button writes, so callers can
 * hold the dialog back once it was put off.
 */
package com.gartevia.weatherforecast3.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import com.afollestad.materialdialogs.MaterialDialog;
import com.utility.Prefs;
import com.weather.forecast.app.protest.freeradar.R;

/**
 * Running in the background (the lock screen, notifications and widgets need it): allowed when
 * the system does not optimise the app's battery use.
 */
public class AutoStartUtils {

    public static boolean isAutoStartEnabled(Context context) {
        // Before Android M there is no battery optimisation, so background running always counts
        // as allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager is treated as not allowed, so the dialog would be offered.
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public static boolean shouldShowEnableAutoStart(Context context) {
        return !isAutoStartEnabled(context);
    }

    /**
     * True once the user put the dialog off with "Later".
     */
    public static boolean isAutoStartWarningDismissed(Context context) {
        // Defaults to false, and nothing shown here sets it back once "Later" has stored true.
        return Prefs.get(context).getBoolean("auto_start_warning_dismissed", false);
    }

    /**
     * "Open settings" opens the system's battery optimisation list and then runs onConfirm;
     * "Later" records that the warning was dismissed.
     */
    public static void showAutoStartDialog(Context context, MaterialDialog.SingleButtonCallback onConfirm) {
        new MaterialDialog.Builder(context)
                .title(R.string.lbl_auto_start_title)
                .content(R.string.lbl_enable_auto_start_content)
                .positiveText(R.string.lbl_open_settings)
                .negativeText(R.string.lbl_later)
                .onPositive((dialog, which) -> {
                    // onConfirm runs right after the settings screen is started, not when the user
                    // returns, so it cannot rely on the change having been made.
                    context.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
                    onConfirm.onClick(dialog, which);
                })
                .onNegative((dialog, which) -> Prefs.get(context).edit().putBoolean("auto_start_warning_dismissed", true).apply())
                .show();
    }
}
