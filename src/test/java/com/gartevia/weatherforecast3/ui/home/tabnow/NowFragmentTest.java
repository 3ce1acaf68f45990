/*
 * Robolectric tests check the Now tab of the home screen. Each test starts MainActivity through
 * HomeScreenRule and takes the NowFragment from the attached fragments. Before start, paris()
 * stores Paris as the current address, optionally with a forecast parsed from the rule's forecast
 * text, and some tests also empty that text. The tests read the fragment's view fields directly to
 * check forecast display, offline and empty states, pull-to-refresh, tapping a day, the gift icon
 * and the lock-screen icon with its overlay permission flow.
 */
package com.gartevia.weatherforecast3.ui.home.tabnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gartevia.weatherforecast3.settings.SettingsManager;
import com.gartevia.weatherforecast3.ui.home.hourly.HourlyByTimeFragment;
import com.gartevia.weatherforecast3.ui.home.main.HomeScreenRule;
import com.gartevia.weatherforecast3.ui.home.main.MainActivity;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;
import com.obralix.weathersdk.WeatherSdk;
import com.obralix.weathersdk.models.weather.WeatherEntity;
import com.obralix.weathersdk.repository.WeatherRepository;
import com.weather.forecast.app.protest.freeradar.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NowFragmentTest {
    @Rule
    public final HomeScreenRule home = new HomeScreenRule();
    /**
     * The same repository is used by paris() to store data and by the refresh test to read the
     * weather back.
     */
    private final WeatherRepository repository = WeatherSdk.getInstance().getRepository();
    private MainActivity activity;

    /** Paris as the stored current place (so no geo-IP place is added), with or without the sample. */
    private long paris(boolean forecast) {
        // The id is read back from the stored current place. When a forecast is wanted, the rule's
        // JSON sample is parsed with Gson into a WeatherEntity and stored under that id.
        repository.updateCurrentAddress("Paris", "France", "FR", 48.8566, 2.3522, false);
        long id = repository.getCurrentAddress().getId();
        if (forecast) repository.updateWeather(id, new Gson().fromJson(home.forecast, WeatherEntity.class));
        return id;
    }

    /**
     * Returns the first attached NowFragment, or null, in which case the test fails at its first
     * field access.
     */
    private NowFragment start() {
        activity = home.start().get();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NowFragment) return (NowFragment) fragment;
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStoredForecast() {
        paris(true);
        // The forecast text is emptied only after the sample has been stored, so the screen shows
        // what was stored.
        home.forecast = "";
        NowFragment now = start();

        assertEquals("54°", now.tvTemperature.getText().toString());
        assertEquals("Partly Cloudy", now.tvSummary.getText().toString());
        assertEquals("F", now.tvTypeTemperature.getText().toString());
        assertEquals(3, now.rvHourly.getChildCount());
        assertEquals(2, now.rvDaily.getChildCount());
        assertEquals("56°", text(now.rvChartDaily.getChildAt(0), R.id.tv_max_item));
        assertEquals("47°", text(now.rvChartDaily.getChildAt(1), R.id.tv_min_item));
        // Scale from the lowest low, 44, to the highest high, 56: the 52° bar takes 9 of 14 steps.
        assertEquals(Math.round(60 * 9 / 14f), now.rvChartDaily.getChildAt(1).findViewById(R.id.v_bar_item).getLayoutParams().height);
        LineDataSet line = (LineDataSet) now.lineChart.getData().getDataSetByIndex(0);
        assertEquals(3, line.getEntryCount());
        assertEquals(55f, line.getEntryForIndex(1).getY(), 0f);
        // The radar page is loaded for Paris's coordinates with the rain overlay and the F unit,
        // matching the F shown beside the temperature.
        assertEquals("http://radar.weather.example/en/radar-mobile?lat=48.8566&lng=2.3522&overlay=rain&unit=F",
                shadowOf(now.wvRadarMap).getLastLoadedUrl());
    }

    @Test
    public void offlineShowsThePlaceholderMap() {
        paris(true);
        // The connection is removed after storing but before start, so the fragment shows the
        // placeholder image and never loads the radar page.
        shadowOf((ConnectivityManager) home.context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NowFragment now = start();

        assertEquals(View.VISIBLE, now.ivFakeRadarMap.getVisibility());
        assertNull(shadowOf(now.wvRadarMap).getLastLoadedUrl());
    }

    @Test
    public void noForecastHidesTheContent() {
        // With no stored forecast and the forecast text emptied, the current and hourly sections
        // stay hidden.
        paris(false);
        home.forecast = "";
        NowFragment now = start();

        assertEquals(View.GONE, now.lnlCurrently.getVisibility());
        assertEquals(View.GONE, now.rllHourly.getVisibility());
    }

    @Test
    public void pullToRefreshFetchesTheForecastAgain() throws Exception {
        long id = paris(true);
        NowFragment now = start();
        // The count is taken after start so that only the refresh's own request is measured.
        int requests = home.server.getRequestCount();
        // replaceFirst treats 54.1 as a regular expression whose dot matches any character, and it
        // changes only the first match, so the refresh receives 60.2 as the current temperature.
        home.forecast = home.forecast.replaceFirst("54.1", "60.2");

        now.onRefresh();
        home.idle(1000);

        assertEquals(requests + 1, home.server.getRequestCount());
        assertEquals(60.2, repository.getAddressWeather(id).getCurrently().getTemperature(), 0);
        // The stored 60.2 is shown as 60°.
        assertEquals("60°", now.tvTemperature.getText().toString());
    }

    @Test
    public void aTappedDayOpensItsHours() throws Exception {
        paris(true);
        NowFragment now = start();
        // Start-up requests are taken off first, so the next request taken is the one caused by
        // the day tap; its path adds a third value after the coordinates.
        int requests = home.server.getRequestCount();

        now.rvDaily.getChildAt(1).performClick();
        home.idle(1000);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HourlyByTimeFragment);
        for (int i = 0; i < requests; i++) home.server.takeRequest();
        assertEquals("/forecast/48.8566,2.3522,1700089200", home.server.takeRequest().getPath());
    }

    @Test
    public void giftTapWithoutAnAdKeepsTheIconHiddenAfterLeaving() {
        paris(true);
        NowFragment now = start();

        // Tapping with no ad available hides the icon.
        now.ivGiftHome.performClick();
        home.idle(1000);
        assertEquals(View.GONE, now.ivGiftHome.getVisibility());

        // The second tap is followed at once by pause, stop and destroy. Idling afterwards runs
        // whatever that tap left pending; the test has no assertion, so it passes only if nothing
        // throws.
        now.ivGiftHome.performClick();
        home.controller().pause().stop().destroy();
        home.idle(1000);
    }

    @Test
    public void lockIconWithoutOverlayPermissionAsksForIt() {
        paris(true);
        NowFragment now = start();

        // Overlays are not allowed here, so the tap starts the permission screen for a result and
        // leaves lock screen off. Allowing overlays and returning RESULT_OK then turns it on.
        now.ivLockScreen.performClick();

        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());
        assertFalse(SettingsManager.getInstance().isLockScreenEnabled());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(SettingsManager.getInstance().isLockScreenEnabled());
    }

    @Test
    public void lockIconTurnsOnAndAsksBeforeTurningOff() {
        paris(true);
        ShadowSettings.setCanDrawOverlays(true);
        NowFragment now = start();

        // With overlays allowed, the first tap turns lock screen on at once, shows a toast and
        // switches to the lock drawable.
        now.ivLockScreen.performClick();
        assertTrue(SettingsManager.getInstance().isLockScreenEnabled());
        assertEquals(home.context.getString(R.string.msg_lock_screen_on), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_lock_home, shadowOf(now.ivLockScreen.getDrawable()).getCreatedFromResId());

        // Idling between the taps lets the first tap's work finish. The second tap only opens a
        // confirmation dialog, and the setting stays on until the positive button is clicked.
        home.idle(1000);
        now.ivLockScreen.performClick();
        assertTrue(SettingsManager.getInstance().isLockScreenEnabled());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(SettingsManager.getInstance().isLockScreenEnabled());
        assertEquals(R.drawable.ic_unlock_home, shadowOf(now.ivLockScreen.getDrawable()).getCreatedFromResId());
    }
}
