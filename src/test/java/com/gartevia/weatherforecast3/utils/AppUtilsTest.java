/*
 * Checks the unit-aware formatting helpers in AppUtils and DateTimeUtils, and AppUtils' other
 * helpers: wind direction, time zone offset, language by country and capitalisation. The
 * formatters read their units from stored settings, so setUp initialises SettingsManager. The
 * tests switch units either by writing the preference file directly or through SettingsManager
 * setters, and check the text before and after each switch.
 */
package com.gartevia.weatherforecast3.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.gartevia.weatherforecast3.settings.SettingsManager;

import java.text.DecimalFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Every formatter below reads its unit from settings, so the settings must be initialised
        // before the first call.
        SettingsManager.init(context);
    }

    private void useFahrenheit(boolean fahrenheit) {
        // This writes the "fahrenheit" flag straight into the "weather_settings" file. commit()
        // writes synchronously, so the very next conversion already sees the new flag.
        context.getSharedPreferences("weather_settings", Context.MODE_PRIVATE).edit().putBoolean("fahrenheit", fahrenheit).commit();
    }

    @Test
    public void temperatureFollowsTheUnitSetting() {
        // Input temperatures are in Fahrenheit. With Fahrenheit on, 71.6 passes through unchanged
        // and is rounded to "72°".
        useFahrenheit(true);
        assertEquals(71.6, AppUtils.convertTemperature(71.6), 1e-9);
        assertEquals("72°", AppUtils.formatTemperature(71.6));
        useFahrenheit(false);
        // With Celsius, (71.6 − 32) × 5/9 = 22.0. Likewise 0 °F becomes −17.8, which rounds to
        // "-18°".
        assertEquals(22.0, AppUtils.convertTemperature(71.6), 1e-9);
        assertEquals("-18°", AppUtils.formatTemperature(0));
        assertEquals("22°", AppUtils.formatTemperature(71.6));
    }

    @Test
    public void windPressurePrecipitationAndDateFollowTheStoredUnits() {
        SettingsManager settings = SettingsManager.getInstance();
        DecimalFormat format = new DecimalFormat("#0.##");
        // Before any setter runs, the expected defaults are mph, hPa, inches and month-first
        // dates. 1577923200000 is 2 January 2020 at 00:00 UTC.
        assertEquals("10 mph", AppUtils.formatWindSpeed(context, 10));
        assertEquals("1013 hPa", AppUtils.formatPressure(context, 1013.25));
        assertEquals("0.1 in", AppUtils.formatPrecipitation(context, 0.1, format));
        assertEquals("01/02/2020", DateTimeUtils.formatDate(context, 1577923200000L, "UTC"));
        settings.setWindSpeedUnit("km/h");
        // Speed inputs are in mph: 10 mph is 16.09 km/h, shown as 16, and 4.47 m/s, shown as 4.
        assertEquals("16 km/h", AppUtils.formatWindSpeed(context, 10));
        settings.setWindSpeedUnit("m/s");
        assertEquals("4 m/s", AppUtils.formatWindSpeed(context, 10));
        settings.setPressureUnit("mmHg");
        // 1013.25 hPa is 760 mmHg and 29.92 inHg. The "#0.##" format keeps at most two decimals in
        // the precipitation results.
        assertEquals("760 mmHg", AppUtils.formatPressure(context, 1013.25));
        settings.setPressureUnit("inHg");
        assertEquals("29.92 inHg", AppUtils.formatPressure(context, 1013.25));
        settings.setPrecipitationUnit("mm");
        // 0.1 inch is 2.54 mm.
        assertEquals("2.54 mm", AppUtils.formatPrecipitation(context, 0.1, format));
        settings.setDateFormat("dd/MM/yyyy");
        assertEquals("02/01/2020", DateTimeUtils.formatDate(context, 1577923200000L, "UTC"));
    }

    @Test
    public void windDirectionIsOneOfSixteenSectors() {
        // There are sixteen sectors of 22.5 degrees each, centred on N. 11 is still N while 12 is
        // NNE, so the boundary lies between them, at 11.25. For 200, (200 + 11.25) / 22.5 = 9.39,
        // which gives sector 9, SSW. 355 wraps back to N.
        assertEquals("N", AppUtils.getWindDirection(0, context));
        assertEquals("N", AppUtils.getWindDirection(11, context));
        assertEquals("NNE", AppUtils.getWindDirection(12, context));
        assertEquals("E", AppUtils.getWindDirection(90, context));
        assertEquals("SSW", AppUtils.getWindDirection(200, context));
        assertEquals("N", AppUtils.getWindDirection(355, context));
    }

    @Test
    public void timezoneOffsetDrivesLocalClockTimes() {
        // Asia/Kolkata is 5 h 30 min ahead of UTC: 5.5 × 3 600 000 = 19 800 000 ms. A null zone
        // gives an offset of 0.
        int offset = AppUtils.getTimezoneOffset("Asia/Kolkata");
        assertEquals(19800000, offset);
        assertEquals(0, AppUtils.getTimezoneOffset(null));
        // 2020-01-01 00:00 UTC is 05:30 in India.
        assertEquals("05:30", DateUtils.formatTime(1577836800000L, offset, "HH:mm"));
    }

    @Test
    public void languageByCountryIsASupportedKey() {
        // The country code is matched regardless of case. Austria maps to "de", Brazil to "pt" and
        // Argentina to "es". An unmatched country or a null gives "en".
        assertEquals("fr", AppUtils.getLanguageByCountry(context, "FR"));
        assertEquals("de", AppUtils.getLanguageByCountry(context, "at"));
        assertEquals("pt", AppUtils.getLanguageByCountry(context, "br"));
        assertEquals("es", AppUtils.getLanguageByCountry(context, "ar"));
        assertEquals("en", AppUtils.getLanguageByCountry(context, "us"));
        assertEquals("en", AppUtils.getLanguageByCountry(context, null));
    }

    @Test
    public void capitalizeRaisesTheFirstLetterOnly() {
        // Only the first character is raised, so "United States" in the second case keeps its own
        // capitals. Empty input returns "" and null returns null.
        assertEquals("Français", AppUtils.capitalize("français"));
        assertEquals("English (United States)", AppUtils.capitalize("english (United States)"));
        assertEquals("", AppUtils.capitalize(""));
        assertNull(AppUtils.capitalize(null));
    }
}
