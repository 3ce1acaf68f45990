/*
 * Robolectric tests drive RadarActivity's radar view. open() resets the SDK, saves a Hanoi address
 * and starts the activity on that address's id, optionally with no network. Picking a type from
 * the drop menu changes the title, the stored radar type and the map overlay through evaluated
 * JavaScript. A temperature unit event resets the overlay, and the next temperature pick loads a
 * full page. Selecting another address re-centres a page that has finished loading, while no
 * network or an unknown address hides the radar. The WebView shadow's last loaded URL and last
 * evaluated script are what the assertions read.
 */
package com.gartevia.weatherforecast3.ui.home.tabRadar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.gartevia.weatherforecast3.models.eventbus.EventSettings;
import com.gartevia.weatherforecast3.models.eventbus.MessageEventSettings;
import com.gartevia.weatherforecast3.settings.SettingsManager;
import com.gartevia.weatherforecast3.ui.radar.RadarActivity;
import com.obralix.weathersdk.WeatherSdk;
import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.utils.PreferenceHelper;
import com.weather.forecast.app.protest.freeradar.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TabRadarFragmentTest {

    /**
     * This is the expected page address, built from the Hanoi coordinates 21.03 and 105.85 and cut
     * off at the overlay value, which each test appends together with the unit.
     */
    private static final String PAGE = "https://radar.forecast-maps.example/en/radar-mobile?lat=21.03&lng=105.85&overlay=";

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<RadarActivity> controller;
    private RadarActivity activity;
    private WebView webView;

    /**
     * Order matters here. Releasing and re-initialising WeatherSdk gives each test fresh SDK
     * state, the address must be saved before its id goes into ADDRESS_ID, and the network must be
     * removed before setup so the activity is offline from the start.
     */
    private void open(boolean network) {
        SettingsManager.init(app);
        WeatherSdk.getInstance().release(app);
        WeatherSdk.getInstance().init(app, "app-id");
        Address address = new Address();
        address.setAddressName("Hanoi");
        address.setLatitude(21.03);
        address.setLongitude(105.85);
        WeatherSdk.getInstance().getRepository().saveAddress(address);
        if (!network) {
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        Intent intent = new Intent(app, RadarActivity.class).putExtra("ADDRESS_ID", (long) address.getId());
        controller = Robolectric.buildActivity(RadarActivity.class, intent).setup();
        activity = controller.get();
        // Idling after setup lets pending start-up work run before the WebView is looked up.
        idle();
        webView = activity.findViewById(R.id.web_view_radar);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The drop menu is opened and idled first so its rows exist; row is a child index within the
     * menu frame's first child group.
     */
    private void pick(int row) {
        activity.findViewById(R.id.iv_drop_menu).performClick();
        idle();
        ViewGroup menu = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.fr_drop_menu_radar)).getChildAt(0);
        menu.getChildAt(row).performClick();
        idle();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @After
    public void tearDown() {
        // The null check covers a test that fails before open() has assigned the controller.
        if (controller != null) {
            controller.destroy();
        }
    }

    @Test
    public void typePickedFromTheMenuSwitchesTitleAndOverlayInPlace() {
        open(true);
        // Row 0 is the temperature type. The overlay changes by script alone, so the last loaded
        // URL still carries the rain overlay from start-up.
        pick(0);
        assertEquals("Temperature", ((TextView) activity.findViewById(R.id.tv_type_radar)).getText().toString());
        assertEquals("W.overlay.set('temperature')", shadowOf(webView).getLastEvaluatedJavascript());
        assertEquals(View.GONE, visibility(R.id.fr_drop_menu_radar));
        assertEquals("TEMPERATURE", SettingsManager.getInstance().getRadarType());
        assertEquals(PAGE + "rain&unit=F", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void unitChangeResetsTheOverlayAndTheNextTemperaturePickReloads() {
        open(true);
        // With a reload marked as required, the unit event resets the overlay to rain by script.
        // The next temperature pick then loads a full page instead of only running script.
        PreferenceHelper.setRadarReloadRequired(app, true);
        EventBus.getDefault().post(new MessageEventSettings(EventSettings.TEMPERATURE_UNIT_CHANGED));
        assertEquals("W.overlay.set('rain')", shadowOf(webView).getLastEvaluatedJavascript());
        pick(0);
        assertEquals(PAGE + "temperature&unit=F", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aLoadedPageIsReCentredForTheNextAddress() {
        open(true);
        // The page is reported finished and the looper is idled 3500 ms before another address is
        // chosen. The new address is then applied by re-centring on Paris through script, and no
        // new page is loaded.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, PAGE);
        shadowOf(Looper.getMainLooper()).idleFor(3500, TimeUnit.MILLISECONDS);
        Address paris = new Address();
        paris.setAddressName("Paris");
        paris.setLatitude(48.85);
        paris.setLongitude(2.35);
        WeatherSdk.getInstance().getRepository().saveAddress(paris);
        activity.selectAddress(paris.getId());
        idle();
        assertEquals("W.maps.setView([48.85,2.35])", shadowOf(webView).getLastEvaluatedJavascript());
        assertEquals(PAGE + "rain&unit=F", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void noNetworkHidesTheRadarAndTheMenuShowsTheNetworkMessage() {
        open(false);
        assertEquals(View.GONE, visibility(R.id.rl_content_radar));
        // Offline, no URL is ever loaded. Tapping the menu shows a toast instead of opening the
        // menu.
        assertNull(shadowOf(webView).getLastLoadedUrl());
        activity.findViewById(R.id.iv_drop_menu).performClick();
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, visibility(R.id.fr_drop_menu_radar));
    }

    @Test
    public void anUnknownAddressHidesTheRadar() {
        open(true);
        assertEquals(View.VISIBLE, visibility(R.id.rl_content_radar));
        // Selecting an id other than the saved Hanoi address's id hides the radar content.
        activity.selectAddress(999L);
        assertEquals(View.GONE, visibility(R.id.rl_content_radar));
    }
}
