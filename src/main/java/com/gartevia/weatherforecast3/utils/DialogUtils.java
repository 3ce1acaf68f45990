/*
 * Builds the app's MaterialDialogs, most of them two-button confirmations through confirm, and
 * passes every built dialog through styleDialog so the action buttons share one colour. Callbacks
 * come from the caller, and the class keeps no state except through SettingsManager, where
 * showStartupDialogs records that the startup dialog was shown. Dialogs that callers may need to
 * keep, such as the location and network ones, are returned instead of shown.
 */
package com.gartevia.weatherforecast3.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gartevia.weatherforecast3.settings.SettingsManager;
import com.gartevia.weatherforecast3.ui.dialog.RadioSelectAdapter;
import com.google.android.gms.ads.AdView;
import com.weather.forecast.app.protest.freeradar.R;

import java.util.List;

/**
 * The app's dialogs. create* methods return the dialog unshown; show* methods show it.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Gives the action buttons the app's colour.
     */
    public static MaterialDialog styleDialog(MaterialDialog dialog) {
        // Works on a built dialog, since the action buttons exist only after build(), and returns
        // the same dialog so the call can be chained into show().
        int color = ContextCompat.getColor(dialog.getContext(), R.color.dialog_action);
        dialog.getActionButton(DialogAction.POSITIVE).setTextColor(color);
        dialog.getActionButton(DialogAction.NEGATIVE).setTextColor(color);
        return dialog;
    }

    public static void showDisableLockScreenDialog(Context context,
                                                   MaterialDialog.SingleButtonCallback onDisable,
                                                   MaterialDialog.SingleButtonCallback onKeep) {
        // Turn off is the positive button and runs onDisable; Keep runs onKeep.
        confirm(context, R.string.msg_disable_lock_screen, R.string.lbl_turn_off, R.string.lbl_keep, onDisable, onKeep).show();
    }

    private static MaterialDialog confirm(Context context, int content, int positive, int negative,
                                          MaterialDialog.SingleButtonCallback onPositive,
                                          MaterialDialog.SingleButtonCallback onNegative) {
        // Positive and negative follow confirm's own argument order, which some callers pass in a
        // different order from their own parameters.
        return styleDialog(new MaterialDialog.Builder(context)
                .content(content)
                .positiveText(positive)
                .negativeText(negative)
                .onPositive(onPositive)
                .onNegative(onNegative)
                .build());
    }

    /**
     * The banner ad, when there is one, is shown under the question.
     */
    public static void showExitDialog(Context context, AdView adView,
                                      MaterialDialog.SingleButtonCallback onExit) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(R.string.msg_exit_app)
                .positiveText(R.string.lbl_exit)
                .negativeText(R.string.lbl_cancel)
                .onPositive(onExit);
        if (adView != null) {
            // A view can have only one parent, so an ad view still attached to another screen or
            // an earlier dialog is detached first; adding it otherwise throws.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // false keeps the ad out of a scroll view.
            builder.customView(adView, false);
        }
        styleDialog(builder.build()).show();
    }

    /**
     * Introduces the daily weather news; with onceOnly, on the first start only.
     */
    public static void showStartupDialogs(Context context, boolean onceOnly) {
        // With onceOnly, the shown flag from SettingsManager stops a second showing; without it
        // the dialog always appears.
        if (onceOnly && SettingsManager.getInstance().isStartupDialogShown()) {
            return;
        }
        // The flag is stored before showing, so it counts as shown even if the dialog is never
        // read.
        SettingsManager.getInstance().setStartupDialogShown(true);
        // cancelable true lets back or a tap outside close it.
        showDailyNewsDialog(context, true);
    }

    public static MaterialDialog createLocationServiceDialog(Context context,
                                                             MaterialDialog.SingleButtonCallback onSkip,
                                                             MaterialDialog.SingleButtonCallback onOpenSettings) {
        // The caller's onOpenSettings goes to the positive Settings button and onSkip to Not now,
        // the reverse of their parameter order.
        return confirm(context, R.string.msg_location_service_off, R.string.lbl_settings, R.string.lbl_not_now, onOpenSettings, onSkip);
    }

    public static void showLocationModeDialog(Context context,
                                              MaterialDialog.SingleButtonCallback onOpenSettings,
                                              MaterialDialog.SingleButtonCallback onSkip) {
        // Shown at once and not returned, so the caller cannot dismiss it later.
        confirm(context, R.string.msg_location_mode, R.string.lbl_settings, R.string.lbl_not_now, onOpenSettings, onSkip).show();
    }

    public static MaterialDialog createNetworkDialog(Context context,
                                                     MaterialDialog.SingleButtonCallback onOpenSettings,
                                                     MaterialDialog.SingleButtonCallback onClose) {
        // Returned unshown, leaving showing and dismissing to the caller.
        return confirm(context, R.string.msg_no_network, R.string.lbl_settings, R.string.lbl_cancel, onOpenSettings, onClose);
    }

    /**
     * One radio row per language with the selected one checked; a tapped row goes to the callback
     * and closes the dialog.
     */
    public static void showLanguageDialog(Context context, List<String> languages, int selected,
                                          MaterialDialog.ListCallbackSingleChoice callback) {
        // selected is the index of the checked row in languages.
        RadioSelectAdapter adapter = new RadioSelectAdapter(context, languages, selected, callback);
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(R.string.lbl_language)
                .adapter(adapter, new LinearLayoutManager(context))
                .build();
        // The adapter needs the built dialog to close it after a tap, but the builder needs the
        // adapter first, so the dialog is handed over after build().
        adapter.setDialog(dialog);
        styleDialog(dialog).show();
    }

    public static void showDailyNewsDialog(Context context, boolean cancelable) {
        // With cancelable false, only the OK button closes it.
        styleDialog(new MaterialDialog.Builder(context)
                .title(R.string.lbl_daily_news)
                .content(R.string.msg_daily_news)
                .positiveText(R.string.lbl_ok)
                .cancelable(cancelable)
                .build()).show();
    }

    public static void showDisableDailyNewsDialog(Context context,
                                                  DialogInterface.OnDismissListener onDismiss) {
        // onDismiss fires however the dialog closes: through OK, back or a tap outside.
        styleDialog(new MaterialDialog.Builder(context)
                .content(R.string.msg_disable_daily_news)
                .positiveText(R.string.lbl_ok)
                .dismissListener(onDismiss)
                .build()).show();
    }
}
