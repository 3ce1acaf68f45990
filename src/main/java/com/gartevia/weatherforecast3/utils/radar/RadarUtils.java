/*
 * Maps radar type strings to titles and overlay names, and pushes changes into a loaded radar
 * WebView by running JavaScript in it. A type string is a RadarOverlay constant name such as
 * "RAIN"; valueOf throws IllegalArgumentException for any other string, including null.
 * currentType is static state shared across the app. changeOverlay records the type even when it
 * is given no WebView.
 */
package com.gartevia.weatherforecast3.utils.radar;

import android.content.Context;
import android.webkit.WebView;

import com.gartevia.weatherforecast3.settings.SettingsManager;
import com.weather.forecast.app.protest.freeradar.R;

import java.util.Locale;

/**
 * Radar types and the radar page they drive. The page is given its overlay in the URL
 * ({@code &overlay=} + {@link #getOverlay}) and later driven through its global {@code W} object:
 * {@code W.maps.setView([lat,lng])} re-centres it and {@code W.overlay.set('name')} switches the overlay.
 */
public class RadarUtils {

    /**
     * Each constant pairs one radar type with the string resource of its title; the constant's
     * name is the type string that callers pass around.
     */
    public enum RadarOverlay {
        TEMPERATURE(R.string.radar_temperature),
        RAIN(R.string.radar_rain),
        CLOUDS(R.string.radar_clouds);

        private final int titleRes;

        RadarOverlay(int titleRes) {
            this.titleRes = titleRes;
        }
    }

    /**
     * This holds "RAIN", because an enum constant's toString returns its name unless a constant
     * overrides it.
     */
    public static final String DEFAULT_TYPE = RadarOverlay.RAIN.toString();

    /**
     * The type last pushed into a radar page; the Now tab's map shows it too.
     */
    public static String currentType = DEFAULT_TYPE;

    /**
     * True until the first radar page has loaded and been re-applied once.
     */
    public static boolean firstLoad = true;

    public static CharSequence getRadarTitle(Context context, String type) {
        // valueOf needs the exact constant name, case included; for example, "rain" throws.
        return context.getString(RadarOverlay.valueOf(type).titleRes);
    }

    /**
     * The page's name of the overlay of a type.
     */
    public static String getOverlay(String type) {
        return RadarOverlay.valueOf(type).name().toLowerCase(Locale.US);
    }

    /**
     * The URL parameters that follow the overlay: the temperature unit of the legend.
     */
    public static String getOverlayOptions(Context context, String type) {
        // Only the settings value decides the result: Fahrenheit gives "&unit=F", anything else
        // gives "&unit=C". The context and type arguments are not read.
        return "&unit=" + (SettingsManager.getInstance().isFahrenheit() ? "F" : "C");
    }

    public static void changeOverlay(Context context, WebView webView, String type) {
        // The type is recorded before the null check, so the choice is kept even when no page
        // exists yet.
        currentType = type;
        if (webView != null) {
            // For RAIN this runs W.overlay.set('rain'); passing a null callback throws away the
            // script's result.
            webView.evaluateJavascript("W.overlay.set('" + getOverlay(type) + "')", null);
        }
    }

    /**
     * Re-centres a loaded radar page and switches its overlay.
     */
    public static void loadRadar(Context context, WebView webView, String type, double lat, double lng) {
        if (webView != null) {
            // Concatenating a double never depends on the locale, so 52.5 and 13.4 give
            // W.maps.setView([52.5,13.4]). The map is re-centred before the overlay is switched.
            webView.evaluateJavascript("W.maps.setView([" + lat + "," + lng + "])", null);
            changeOverlay(context, webView, type);
        }
    }
}
