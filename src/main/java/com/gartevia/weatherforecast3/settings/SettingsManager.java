/*
 * Typed getters and setters over the one SharedPreferences object that Prefs.get returns, with one
 * key per setting. Every getter passes its own default, so an unset key reads as that default.
 * Every setter writes with apply, which updates the in-memory values at once and saves to disk in
 * the background, so a read right after a write already sees the new value. The shared instance
 * comes from init and is null before it.
 */
package com.gartevia.weatherforecast3.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.gartevia.weatherforecast3.utils.radar.RadarUtils;
import com.utility.Prefs;

/**
 * The app's settings in the "weather_settings" preferences file. The Application sets up the
 * shared instance with init; a service may open its own over the same file.
 */
public class SettingsManager {

    /**
     * Null until init runs. Calling init again replaces it, while callers that kept the old object
     * go on using that one.
     */
    private static SettingsManager instance;

    private final SharedPreferences preferences;

    /**
     * Public so a component can build its own instance from its own context instead of going
     * through getInstance.
     */
    public SettingsManager(Context context) {
        preferences = Prefs.get(context);
    }

    public static void init(Context context) {
        // Stores the application context rather than the caller's, so the static field never holds
        // an Activity.
        instance = new SettingsManager(context.getApplicationContext());
    }

    public static SettingsManager getInstance() {
        return instance;
    }

    /**
     * Each getter and setter pair repeats its key string by hand; a typo in either one makes
     * writes invisible to reads, so change both together.
     */
    public boolean isLockScreenEnabled() {
        return preferences.getBoolean("lock_screen_enabled", false);
    }

    public void setLockScreenEnabled(boolean enabled) {
        preferences.edit().putBoolean("lock_screen_enabled", enabled).apply();
    }

    public boolean isDarkBackgroundEnabled() {
        return preferences.getBoolean("dark_background_enabled", false);
    }

    public void setDarkBackgroundEnabled(boolean enabled) {
        preferences.edit().putBoolean("dark_background_enabled", enabled).apply();
    }

    /**
     * The ongoing notification.
     */
    public boolean isNotificationsEnabled() {
        return preferences.getBoolean("notifications_enabled", false);
    }

    public void setNotificationsEnabled(boolean enabled) {
        preferences.edit().putBoolean("notifications_enabled", enabled).apply();
    }

    /**
     * The daily notification.
     */
    public boolean isWidgetEnabled() {
        return preferences.getBoolean("widget_enabled", false);
    }

    public void setWidgetEnabled(boolean enabled) {
        preferences.edit().putBoolean("widget_enabled", enabled).apply();
    }

    public int getOverlayRequestCount() {
        // Reads 0 until a count has been stored.
        return preferences.getInt("overlay_request_count", 0);
    }

    public void setOverlayRequestCount(int count) {
        preferences.edit().putInt("overlay_request_count", count).apply();
    }

    /**
     * Fahrenheit is the unit the forecast comes in.
     */
    public boolean isFahrenheit() {
        // Defaults to true, so a fresh install shows Fahrenheit until the user switches.
        return preferences.getBoolean("fahrenheit", true);
    }

    public void setFahrenheit(boolean fahrenheit) {
        preferences.edit().putBoolean("fahrenheit", fahrenheit).apply();
    }

    public boolean isLargeText() {
        return preferences.getBoolean("large_text", false);
    }

    public boolean is12HourFormat() {
        // Defaults to false until set12HourFormat(true) is stored.
        return preferences.getBoolean("12_hour_format", false);
    }

    public void set12HourFormat(boolean twelveHour) {
        preferences.edit().putBoolean("12_hour_format", twelveHour).apply();
    }

    /**
     * "mph", "km/h" or "m/s".
     */
    public String getWindSpeedUnit() {
        // Returns the stored string as is. The setter does not check it against the listed units,
        // so callers must pass one of them; the same holds for pressure and precipitation.
        return preferences.getString("wind_speed_unit", "mph");
    }

    public void setWindSpeedUnit(String unit) {
        preferences.edit().putString("wind_speed_unit", unit).apply();
    }

    /**
     * "hPa", "mmHg" or "inHg".
     */
    public String getPressureUnit() {
        return preferences.getString("pressure_unit", "hPa");
    }

    public void setPressureUnit(String unit) {
        preferences.edit().putString("pressure_unit", unit).apply();
    }

    /**
     * A SimpleDateFormat pattern.
     */
    public String getDateFormat() {
        // setDateFormat stores any string unchecked, so an invalid pattern fails only where it is
        // used to format.
        return preferences.getString("date_format", "MM/dd/yyyy");
    }

    public void setDateFormat(String pattern) {
        preferences.edit().putString("date_format", pattern).apply();
    }

    /**
     * "in" or "mm".
     */
    public String getPrecipitationUnit() {
        return preferences.getString("precipitation_unit", "in");
    }

    public void setPrecipitationUnit(String unit) {
        preferences.edit().putString("precipitation_unit", unit).apply();
    }

    public boolean isCurrentLocationEnabled() {
        // Defaults to true; this and the next two getters read as on until their keys are written.
        return preferences.getBoolean("current_location_enabled", true);
    }

    public boolean isJobSchedulingEnabled() {
        return preferences.getBoolean("job_scheduling_enabled", true);
    }

    public boolean isBackgroundServiceEnabled() {
        return preferences.getBoolean("background_service_enabled", true);
    }

    public boolean isFirstLocationCheck() {
        // Reads true until setFirstLocationCheck(false) is stored, so a first-run branch runs once
        // per install or data clear.
        return preferences.getBoolean("first_location_check", true);
    }

    public void setFirstLocationCheck(boolean firstCheck) {
        preferences.edit().putBoolean("first_location_check", firstCheck).apply();
    }

    public boolean isStartupDialogShown() {
        // Reads false until setStartupDialogShown(true) is stored.
        return preferences.getBoolean("startup_dialog_shown", false);
    }

    public void setStartupDialogShown(boolean shown) {
        preferences.edit().putBoolean("startup_dialog_shown", shown).apply();
    }

    public String getNetworkCountry() {
        return preferences.getString("network_country", "");
    }

    public void setNetworkCountry(String country) {
        preferences.edit().putString("network_country", country).apply();
    }

    public String getRadarType() {
        // Falls back to RadarUtils.DEFAULT_TYPE when nothing has been stored yet.
        return preferences.getString("radar_type", RadarUtils.DEFAULT_TYPE);
    }

    public void setRadarType(String type) {
        preferences.edit().putString("radar_type", type).apply();
    }
}
