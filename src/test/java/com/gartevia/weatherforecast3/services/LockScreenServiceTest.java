/*
 * Drives LockScreenService under Robolectric with the home-screen rule's mock server and stored
 * SDK data. Each test stores an address, builds the service, lets the main looper run, and then
 * inspects the overlay views held by the shadow window manager. The setting, the overlay
 * permission and the network state are switched per test to reach each path that leads to
 * stopSelf.
 */
package com.gartevia.weatherforecast3.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.gartevia.weatherforecast3.settings.SettingsManager;
import com.gartevia.weatherforecast3.ui.home.main.HomeScreenRule;
import com.weather.forecast.app.protest.freeradar.R;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest {
    @Rule
    public final HomeScreenRule home = new HomeScreenRule();
    private SettingsManager settings;

    @Before
    public void setUp() {
        // Every test starts with the overlay permission granted and the lock screen on, so each
        // test changes only the condition it checks.
        ShadowSettings.setCanDrawOverlays(true);
        settings = new SettingsManager(home.context);
        settings.setLockScreenEnabled(true);
    }

    private LockScreenService start() {
        LockScreenService service = Robolectric.buildService(LockScreenService.class).create().get();
        // Idling 100 ms of looper time lets the service's posted work, including the server's
        // answer, reach the views.
        home.idle(100);
        return service;
    }

    private List<View> windows() {
        return ((ShadowWindowManagerImpl) shadowOf((WindowManager) home.context.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** The overlay: the last window added. */
    private View overlay() {
        List<View> views = windows();
        return views.get(views.size() - 1);
    }

    private String text(int id) {
        return ((TextView) overlay().findViewById(id)).getText().toString();
    }

    @Test
    public void overlayShowsTheStoredWeatherWhenTheServerFails() {
        home.storeAddress("Paris", 48.85, 2.35);
        // An empty JSON object carries no forecast. The overlay must therefore keep the stored
        // sample, whose temperature 54.1 shows as 54°, and the service keeps running.
        home.forecast = "{}";
        LockScreenService service = start();

        assertEquals("Paris", text(R.id.tv_address_lock));
        assertEquals("54°", text(R.id.tv_temperature_lock));
        assertFalse(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void overlayRefreshesTheWeatherFromTheServer() throws Exception {
        home.storeAddress("Paris", 48.85, 2.35);
        // The replace needs the sample to contain exactly "temperature": 54.1 with that spacing.
        // Otherwise the body is unchanged and the 61° check fails. 61.2 shows as 61°.
        home.forecast = home.forecast.replace("\"temperature\": 54.1", "\"temperature\": 61.2");
        start();

        // The request path is built from the stored coordinates, 48.85 and 2.35.
        assertEquals("/forecast/48.85,2.35", home.server.takeRequest().getPath());
        assertEquals("61°", text(R.id.tv_temperature_lock));
    }

    @Test
    public void swipeToTheEndDismissesTheLockScreen() {
        home.storeAddress("Paris", 48.85, 2.35);
        LockScreenService service = start();
        View overlay = overlay();

        ((SwipeLayout) overlay.findViewById(R.id.view_main_lock_screen)).open(false);

        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(windows().contains(overlay));
    }

    @Test
    public void unlockButtonStopsTheLockScreen() {
        home.storeAddress("Paris", 48.85, 2.35);
        LockScreenService service = start();
        View overlay = overlay();

        overlay.findViewById(R.id.iv_unlock).performClick();

        assertTrue(shadowOf(service).isStoppedBySelf());
        // Unlike the swipe test, this checks that no window at all remains.
        assertTrue(windows().isEmpty());
    }

    @Test
    public void stopsWithoutNetworkSettingOrAddress() {
        // Three stops in turn, each from a fresh service: first with no address stored, then with
        // the setting off, then with the setting back on but no active network.
        assertTrue(shadowOf(start()).isStoppedBySelf());

        home.storeAddress("Paris", 48.85, 2.35);
        settings.setLockScreenEnabled(false);
        assertTrue(shadowOf(start()).isStoppedBySelf());

        settings.setLockScreenEnabled(true);
        shadowOf((ConnectivityManager) home.context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(shadowOf(start()).isStoppedBySelf());
    }

    @Test
    public void refusedOverlayAsksOnceThenTurnsTheLockScreenOff() {
        home.storeAddress("Paris", 48.85, 2.35);
        ShadowSettings.setCanDrawOverlays(false);

        // The first refusal opens the system overlay settings, counts one request and leaves the
        // setting on. The second refusal switches the lock screen off. No overlay window is ever
        // added.
        assertTrue(shadowOf(start()).isStoppedBySelf());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(home.context).getNextStartedActivity().getAction());
        assertEquals(1, settings.getOverlayRequestCount());
        assertTrue(settings.isLockScreenEnabled());

        assertTrue(shadowOf(start()).isStoppedBySelf());
        assertFalse(settings.isLockScreenEnabled());
        assertTrue(windows().isEmpty());
    }

    @Test
    public void screenOnStartsTheLockScreen() {
        // Creating CheckScreenStateService makes it listen for screen broadcasts. Idling delivers
        // SCREEN_ON, and the next started service must be the lock screen.
        Robolectric.buildService(CheckScreenStateService.class).create();

        home.context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        home.idle(100);

        assertEquals(LockScreenService.class.getName(), shadowOf(home.context).getNextStartedService().getComponent().getClassName());
    }
}
