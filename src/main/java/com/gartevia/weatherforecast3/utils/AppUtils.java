/*
 * Turns raw forecast values into display strings and icons, converting to the units
 * SettingsManager holds on every call, so a changed setting shows up on the next format. The same
 * formatters feed the ongoing notification, which updateNotification builds from the first stored
 * address's current conditions. The remaining helpers query system services: running services,
 * installed packages, location providers and this app's home-screen widgets, which refreshWidgets
 * asks to redraw. Country codes are mapped to supported app languages through a table built once
 * in the static initializer.
 */
package com.gartevia.weatherforecast3.utils;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.gartevia.weatherforecast3.settings.SettingsManager;
import com.gartevia.weatherforecast3.utils.links.AppLinks;
import com.obralix.weathersdk.WeatherSdk;
import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.weather.Currently;
import com.obralix.weathersdk.models.weather.WeatherEntity;
import com.weather.forecast.app.protest.freeradar.R;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Formatting of the forecast for display, and small checks on the device. The forecast comes in
 * US units: degrees Fahrenheit, miles per hour, inches per hour and hectopascals; each is shown in
 * its stored unit.
 */
public class AppUtils {

    /**
     * Id of the ongoing weather notification.
     */
    public static final int NOTIFICATION_ID = 2201;

    /**
     * Countries whose language code differs from the country code; other countries' codes are
     * tried as language codes.
     */
    private static final Map<String, String> COUNTRY_LANGUAGES = new HashMap<>();

    static {
        // Each row is a language code and a space-separated list of country codes, e.g. "at" maps
        // to "de"; a country listed in two rows would keep the later row's language.
        String[][] languages = {
                {"de", "at ch li"}, {"nl", "be sr"}, {"pt", "br ao mz"}, {"fr", "sn ci cm"},
                {"es", "mx ar co cl pe ve ec gt cu bo do hn py sv ni cr pa uy pr"},
                {"ar", "eg sa ae ma dz iq jo kw lb ly om qa sy tn ye bh sd"},
                {"ja", "jp"}, {"ko", "kr"}, {"vi", "vn"}, {"uk", "ua"}, {"cs", "cz"}, {"da", "dk"},
                {"el", "gr"}, {"sv", "se"}, {"hi", "in"}};
        for (String[] language : languages) {
            for (String country : language[1].split(" ")) {
                COUNTRY_LANGUAGES.put(country, language[0]);
            }
        }
    }

    /**
     * Both phase arrays are indexed by getMoonPhaseIndex and must keep the same eight-entry order,
     * starting at new moon and passing through full.
     */
    private static final int[] MOON_PHASE_TEXTS = {R.string.lbl_moon_new, R.string.lbl_moon_waxing_crescent,
            R.string.lbl_moon_first_quarter, R.string.lbl_moon_waxing_gibbous, R.string.lbl_moon_full,
            R.string.lbl_moon_waning_gibbous, R.string.lbl_moon_last_quarter, R.string.lbl_moon_waning_crescent};

    private static final int[] MOON_PHASE_ICONS = {R.drawable.ic_moon_new, R.drawable.ic_moon_waxing_crescent,
            R.drawable.ic_moon_first_quarter, R.drawable.ic_moon_waxing_gibbous, R.drawable.ic_moon_full,
            R.drawable.ic_moon_waning_gibbous, R.drawable.ic_moon_last_quarter, R.drawable.ic_moon_waning_crescent};

    public static boolean isEmpty(Collection<?> collection) {
        // null counts as empty, so callers need no null check of their own.
        return collection == null || collection.isEmpty();
    }

    public static boolean isTextEmpty(TextView textView) {
        return textView == null || TextUtils.isEmpty(textView.getText());
    }

    /**
     * The first letter in upper case, e.g. "français" gives "Français".
     */
    public static String capitalize(String text) {
        // null and "" are returned as given.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /**
     * The supported language key (R.array.key_language_support) spoken in the country with the
     * given two-letter code, or "en" when none is.
     */
    public static String getLanguageByCountry(Context context, String countryCode) {
        if (countryCode == null) {
            return "en";
        }
        // Locale.US keeps the lower-casing independent of the device language, so a Turkish device
        // does not turn "IN" into a dotless-i code.
        String country = countryCode.toLowerCase(Locale.US);
        // A country without an entry is tried as a language code, e.g. "FR" becomes "fr"; "AT"
        // becomes "de" through the table.
        String language = COUNTRY_LANGUAGES.containsKey(country) ? COUNTRY_LANGUAGES.get(country) : country;
        // Only keys in the supported array are returned, so an unmatched code, mapped or not,
        // falls through to "en".
        for (String key : context.getResources().getStringArray(R.array.key_language_support)) {
            if (key.equals(language)) {
                return key;
            }
        }
        return "en";
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares fully qualified class names against every running service the system reports;
        // Integer.MAX_VALUE lifts the count limit.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra package details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isLocationServiceEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either GPS or the network provider is enough; a missing LocationManager counts as
        // disabled.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * True when a home-screen widget of this app is placed.
     */
    public static boolean hasWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (AppWidgetProviderInfo provider : manager.getInstalledProviders()) {
            // Providers of other apps are skipped, and a provider of this app with no placed
            // instance does not count.
            if (provider.provider.getPackageName().equals(context.getPackageName())
                    && manager.getAppWidgetIds(provider.provider).length > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks every widget provider of this app to redraw its widgets.
     */
    public static void refreshWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (AppWidgetProviderInfo provider : manager.getInstalledProviders()) {
            if (provider.provider.getPackageName().equals(context.getPackageName())) {
                // setComponent makes the broadcast explicit, so only this provider receives the
                // update, carrying the ids of all its placed widgets, possibly none.
                Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider.provider);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, manager.getAppWidgetIds(provider.provider));
                context.sendBroadcast(intent);
            }
        }
    }

    /**
     * Shows the first address's current weather as the ongoing notification while notifications
     * are on; removes it when they are off or there is no weather to show.
     */
    public static void updateNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Address> addresses = WeatherSdk.getInstance().getDataManager().getAddresses();
        WeatherEntity weather = isEmpty(addresses) ? null : addresses.get(0).getWeatherEntity();
        // The notification is removed when any of the three checks fails, so turning notifications
        // off or losing the stored weather clears it on the next call.
        if (!SettingsManager.getInstance().isNotificationsEnabled() || weather == null || weather.getCurrently() == null) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        // From Android O a notification needs a channel; creating one that already exists does not
        // reset the user's settings for it, so this is safe to repeat on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("weather_notification",
                    context.getString(R.string.lbl_weather_notification), NotificationManager.IMPORTANCE_LOW));
        }
        Currently currently = weather.getCurrently();
        // The title joins the rounded temperature in the user's unit with the place name, e.g.
        // "10°" then the address name; setOngoing keeps the user from swiping it away.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "weather_notification")
                .setSmallIcon(getWeatherIcon(currently.getIcon(), currently.getSummary()))
                .setContentTitle(formatTemperature(currently.getTemperature()) + " " + addresses.get(0).getAddressName())
                .setContentText(currently.getSummary())
                .setOngoing(true);
        // A package with no launcher activity gives null, and the notification then opens nothing
        // when tapped.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launchIntent, 0));
        }
        // Posting with the same id replaces the previous weather notification rather than adding
        // another.
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public static void rateApp(Context context) {
        // The store URL resource takes the package name as its format argument.
        AppLinks.open(context, context.getString(R.string.url_store_app, context.getPackageName()));
    }

    /**
     * A forecast temperature (Fahrenheit) in the unit the user chose.
     */
    public static double convertTemperature(double fahrenheit) {
        if (SettingsManager.getInstance().isFahrenheit()) {
            return fahrenheit;
        }
        // Celsius conversion, e.g. 212 gives 100 and 32 gives 0.
        return (fahrenheit - 32) * 5 / 9;
    }

    /**
     * Whole degrees in the user's unit, e.g. 50.0 gives "50°", or "10°" in Celsius.
     */
    public static String formatTemperature(double fahrenheit) {
        // Math.round rounds halves up, so -0.5 gives "0°" and 0.5 gives "1°".
        return Math.round(convertTemperature(fahrenheit)) + "°";
    }

    public static CharSequence getSummaryText(String summary, Context context) {
        return summary == null ? "" : summary;
    }

    /**
     * The icon of a forecast condition ("clear-day", "rain", ...); a summary that tells of thunder
     * gives the thunderstorm icon.
     */
    public static int getWeatherIcon(String icon, String summary) {
        // Thunder is checked first so it wins over any icon, e.g. icon "rain" with summary
        // "Thunderstorms" gives the thunderstorm icon.
        if ("thunderstorm".equals(icon) || (summary != null && summary.toLowerCase(Locale.US).contains("thunder"))) {
            return R.drawable.ic_weather_thunderstorm;
        }
        // A switch on a null String would throw, hence the early return with the cloudy icon.
        if (icon == null) {
            return R.drawable.ic_weather_cloudy;
        }
        switch (icon) {
            case "clear-day":
                return R.drawable.ic_weather_clear_day;
            case "clear-night":
                return R.drawable.ic_weather_clear_night;
            case "rain":
                return R.drawable.ic_weather_rain;
            case "snow":
                return R.drawable.ic_weather_snow;
            case "sleet":
            case "hail":
                return R.drawable.ic_weather_sleet;
            case "wind":
            case "tornado":
                return R.drawable.ic_weather_wind;
            case "fog":
                return R.drawable.ic_weather_fog;
            case "partly-cloudy-day":
                return R.drawable.ic_weather_partly_cloudy_day;
            case "partly-cloudy-night":
                return R.drawable.ic_weather_partly_cloudy_night;
            // Any other condition, such as "cloudy", falls back to the cloudy icon.
            default:
                return R.drawable.ic_weather_cloudy;
        }
    }

    public static String getMoonPhaseText(double moonPhase, Context context) {
        return context.getString(MOON_PHASE_TEXTS[getMoonPhaseIndex(moonPhase)]);
    }

    public static int getMoonPhaseIcon(double moonPhase) {
        return MOON_PHASE_ICONS[getMoonPhaseIndex(moonPhase)];
    }

    /**
     * One of eight phases for a lunation fraction: 0 new, 0.25 first quarter, 0.5 full, 0.75 last
     * quarter.
     */
    private static int getMoonPhaseIndex(double moonPhase) {
        // Rounds to the nearest eighth, then wraps: 0.24 gives round(1.92)=2, first quarter; 0.95
        // gives round(7.6)=8, which % 8 turns into 0, new moon.
        return (int) Math.round(moonPhase * 8) % 8;
    }

    /**
     * The compass point (of 16) the wind blows from, e.g. 0 gives "N" and 200 gives "SSW".
     */
    public static String getWindDirection(double windBearing, Context context) {
        String[] directions = context.getResources().getStringArray(R.array.wind_directions);
        // Each of the 16 points covers 22.5 degrees centred on its bearing: 350 gives
        // round(15.56)=16, wrapped to 0, "N".
        int sector = (int) Math.round(windBearing / 22.5) % 16;
        // Adding 16 before the second modulo brings negative sectors back into range, e.g. -30
        // gives round(-1.33)=-1 and then 15.
        return directions[(sector + 16) % 16];
    }

    public static String formatWindSpeed(Context context, double windSpeed) {
        String unit = SettingsManager.getInstance().getWindSpeedUnit();
        // mph is the stored unit, and any other unit string keeps factor 1; e.g. 10 mph in km/h is
        // round(16.09)=16.
        double factor = "km/h".equals(unit) ? 1.609344 : "m/s".equals(unit) ? 0.44704 : 1;
        return context.getString(R.string.format_wind_speed, Math.round(windSpeed * factor), unit);
    }

    public static String formatPrecipitation(Context context, double precipIntensity, DecimalFormat format) {
        String unit = SettingsManager.getInstance().getPrecipitationUnit();
        // The caller's DecimalFormat sets the digits; in mm, 0.1 in/h becomes 2.54 before
        // formatting.
        return context.getString(R.string.format_precipitation, format.format("mm".equals(unit) ? precipIntensity * 25.4 : precipIntensity), unit);
    }

    public static String formatPressure(Context context, double pressure) {
        String unit = SettingsManager.getInstance().getPressureUnit();
        // inHg keeps two decimals and the others are whole numbers: 1013 hPa gives "29.91" inHg,
        // round(759.81)=760 mmHg, or 1013 unchanged.
        String value = "inHg".equals(unit) ? new DecimalFormat("0.00").format(pressure * 0.02953)
                : String.valueOf(Math.round("mmHg".equals(unit) ? pressure * 0.750062 : pressure));
        return context.getString(R.string.format_pressure, value, unit);
    }

    /**
     * A fraction as a whole percent, e.g. 0.734 gives "73%".
     */
    public static String formatPercent(double fraction) {
        // Halves round up, e.g. 0.125 gives 12.5 and then "13%".
        return Math.round(fraction * 100) + "%";
    }

    public static String getUvIndexLevel(Context context, double uvIndex) {
        // Bands are half-open: 2.9 is low, 3 moderate, 7.9 high, 10.9 very high and 11 or more
        // extreme.
        if (uvIndex < 3) {
            return context.getString(R.string.lbl_uv_low);
        } else if (uvIndex < 6) {
            return context.getString(R.string.lbl_uv_moderate);
        } else if (uvIndex < 8) {
            return context.getString(R.string.lbl_uv_high);
        } else if (uvIndex < 11) {
            return context.getString(R.string.lbl_uv_very_high);
        }
        return context.getString(R.string.lbl_uv_extreme);
    }

    public static String getPrecipTypeText(Context context, String precipType) {
        // null means no precipitation.
        if (precipType == null) {
            return context.getString(R.string.lbl_precip_none);
        }
        switch (precipType) {
            case "rain":
                return context.getString(R.string.lbl_precip_rain);
            case "snow":
                return context.getString(R.string.lbl_precip_snow);
            case "sleet":
                return context.getString(R.string.lbl_precip_sleet);
            default:
                // An unknown type is shown as the raw string, untranslated.
                return precipType;
        }
    }

    /**
     * The current offset from UTC of the timezone with the given id, in milliseconds; an unknown
     * id gives 0.
     */
    public static int getTimezoneOffset(String timezoneId) {
        if (timezoneId == null) {
            return 0;
        }
        // The offset is taken at the present moment, so it includes daylight saving time only if
        // that is in effect now; DateUtils takes it in this millisecond form.
        return TimeZone.getTimeZone(timezoneId).getOffset(System.currentTimeMillis());
    }
}
