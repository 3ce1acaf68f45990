/*
 * wrap reads the stored language and returns a context configured for it, or the given context
 * unchanged when the value is "auto".
 */
package com.gartevia.weatherforecast3.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.utility.Prefs;

import java.util.Locale;

/**
 * The language the user picked ("auto" follows the device), kept in the "weather_settings" file,
 * and contexts whose resources use it.
 */
public class LocaleContextWrapper {

    public static Context wrap(Context context) {
        String language = getLanguage(context);
        if ("auto".equals(language)) {
            return context;
        }
        // A region suffix is split off, e.g. "pt-BR" becomes Locale("pt", "BR") and "de" becomes
        // Locale("de").
        String[] parts = language.split("-");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(language);
        // The configuration is copied so the original context's resources keep their locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    public static String getLanguage(Context context) {
        return Prefs.getString(context, "language", "auto");
    }

    public static void setLanguage(Context context, String language) {
        // A new value takes effect only in contexts wrapped after this call.
        Prefs.putString(context, "language", language);
    }
}
