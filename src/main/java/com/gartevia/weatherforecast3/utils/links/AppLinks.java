/*
 * Fires intents that lead out of the app: a share chooser, store or web pages opened by URL, and a
 * mail draft for problem reports. Every path ends in start. When the context is not an Activity,
 * start adds FLAG_ACTIVITY_NEW_TASK. It also swallows ActivityNotFoundException, so when no app on
 * the device can handle the intent the call simply does nothing.
 */
package com.gartevia.weatherforecast3.utils.links;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.gartevia.weatherforecast3.utils.ContextUtils;
import com.weather.forecast.app.protest.freeradar.R;

/**
 * Links out of the app: sharing it, its full version, a problem report and the maker's other
 * apps in the store.
 */
public class AppLinks {

    public static void shareApp(Context context) {
        String appName = ContextUtils.getAppName(context);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        // The share text is filled from msg_share_app with the app name and this package's own
        // store address, which is built from the url_store_app pattern.
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.msg_share_app, appName,
                context.getString(R.string.url_store_app, context.getPackageName())));
        start(context, Intent.createChooser(intent, context.getString(R.string.lbl_share_app)));
    }

    public static void openFullVersion(Context context) {
        // Uses the same url_store_app pattern, filled with the package named by
        // full_version_package instead of this app's own package.
        open(context, context.getString(R.string.url_store_app, context.getString(R.string.full_version_package)));
    }

    public static void reportProblem(Context context) {
        // ACTION_SENDTO with a mailto URI limits the possible handlers to mail apps; the subject
        // line carries the app name.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.support_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.lbl_report_problem_subject, ContextUtils.getAppName(context)));
        start(context, intent);
    }

    public static void openMoreApps(Context context) {
        // The app name is URI-encoded because it is placed inside a URL, where spaces or reserved
        // characters would otherwise break it.
        open(context, context.getString(R.string.url_more_apps, Uri.encode(ContextUtils.getAppName(context))));
    }

    /**
     * Opens the address in whatever app shows it (the store app or a browser).
     */
    public static void open(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void start(Context context, Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity; without the flag, startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on the device handles the link; nothing to open.
        }
    }
}
