/*
 * Robolectric tests exercise the home screen's navigation drawer: its address list, setting
 * toggles, banners and dialogs, read through MainActivity's views by id. start() stores each given
 * name as an address and only then starts the activity through HomeScreenRule, so the drawer lists
 * them from the outset. click() idles the looper for 1000 ms after each tap so that the drawer's
 * reaction settles before anything is asserted. The tests set and read the SettingsManager
 * singleton directly. A test that needs posted settings events registers this object on the
 * default EventBus, and tearDown always unregisters it.
 */
package com.gartevia.weatherforecast3.ui.home.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gartevia.weatherforecast3.models.eventbus.EventSettings;
import com.gartevia.weatherforecast3.models.eventbus.MessageEventSettings;
import com.gartevia.weatherforecast3.settings.SettingsManager;
import com.gartevia.weatherforecast3.ui.home.main.HomeScreenRule;
import com.gartevia.weatherforecast3.ui.home.main.MainActivity;
import com.gartevia.weatherforecast3.ui.news.NewsSettings;
import com.obralix.weathersdk.WeatherSdk;
import com.weather.forecast.app.protest.freeradar.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerTest {
    @Rule
    public final HomeScreenRule home = new HomeScreenRule();
    /**
     * Tests set values on this singleton before start() so the drawer opens on them, and read it
     * afterwards to see what a tap stored.
     */
    private final SettingsManager settings = SettingsManager.getInstance();
    /**
     * onSettingsEvent fills this list in posting order, so a test can compare the whole sequence
     * of events at once.
     */
    private final List<EventSettings> posted = new ArrayList<>();
    private MainActivity activity;

    /**
     * EventBus calls this for every MessageEventSettings posted while this object is registered;
     * only aUnitChangePostsItsEvent registers it.
     */
    @Subscribe
    public void onSettingsEvent(MessageEventSettings event) {
        posted.add(event.event);
    }

    @After
    public void tearDown() {
        // This runs after every test, including those that never registered, so no test instance
        // keeps collecting events posted by later tests.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every address gets the same coordinates, 40 and 2, so the rows differ only by name.
     */
    private void start(String... names) {
        for (String name : names) {
            home.storeAddress(name, 40, 2);
        }
        activity = home.start().get();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        home.idle(1000);
    }

    /**
     * The row is read by child index, so it works only for rows that are currently laid out as
     * children of the list.
     */
    private String row(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_address_name)).getText().toString();
    }

    @Test
    public void showsThreeAddressesUntilMoreAndAgainAfterLess() {
        start("Berlin", "Madrid", "Rome", "Oslo");
        RecyclerView list = view(R.id.rv_address);
        // With four stored names, the list shows 3 rows and a More control.
        assertEquals(View.VISIBLE, view(R.id.lnl_more).getVisibility());
        assertEquals(3, list.getChildCount());
        click(R.id.lnl_more);
        // The expanded count is taken from the data manager rather than fixed at four; a second
        // tap on the same control, now labelled Less, brings the list back to 3 rows.
        assertEquals(WeatherSdk.getInstance().getDataManager().getAddresses().size(), list.getChildCount());
        assertEquals("Less", ((TextView) view(R.id.tv_more)).getText().toString());
        click(R.id.lnl_more);
        assertEquals(3, list.getChildCount());
    }

    @Test
    public void aTappedRowOrHomeShowsItsAddress() {
        start("Berlin", "Madrid");
        RecyclerView list = view(R.id.rv_address);
        Toolbar toolbar = view(R.id.toolbar);
        // The row is tapped and idled by hand because click() looks views up by id. The title must
        // then equal that row's name, and the home entry brings back row 0's name.
        list.getChildAt(1).performClick();
        home.idle(1000);
        assertEquals(row(list, 1), toolbar.getTitle().toString());
        click(R.id.lnl_home);
        assertEquals(row(list, 0), toolbar.getTitle().toString());
    }

    @Test
    public void togglesShowAndStoreTheirSettings() {
        // Dark background is turned on before start so the toggle opens checked. The four clicks
        // then turn it off and switch on the three other settings checked below.
        settings.setDarkBackgroundEnabled(true);
        start("Berlin");
        assertTrue(((ToggleButton) view(R.id.tg_dark_background)).isChecked());
        click(R.id.tg_dark_background);
        click(R.id.tg_notifi_ongoing);
        click(R.id.tg_daily_notification);
        click(R.id.tg_daily_weather_news);
        assertFalse(settings.isDarkBackgroundEnabled());
        assertTrue(settings.isNotificationsEnabled());
        assertTrue(settings.isWidgetEnabled());
        assertTrue(NewsSettings.isDailyNewsEnabled(activity));
    }

    @Test
    public void autoStartBannerGoesOnceAutoStartIsOn() {
        // The banner shows only with notifications enabled before start. After battery
        // optimisation is marked as ignored for the package, a pause and resume makes the drawer
        // check again and hide the banner.
        settings.setNotificationsEnabled(true);
        start("Berlin");
        assertEquals(View.VISIBLE, view(R.id.rl_auto_start_manager).getVisibility());
        shadowOf((PowerManager) activity.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(activity.getPackageName(), true);
        home.controller().pause().resume();
        assertEquals(View.GONE, view(R.id.rl_auto_start_manager).getVisibility());
    }

    @Test
    public void deletingTheOnlyAddressClearsTheHomeScreen() {
        // With the network removed first, start-up fetches nothing, so the stored address is the
        // only one. Deleting it and idling hides the current-weather section.
        shadowOf((ConnectivityManager) home.context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start("Berlin");
        assertEquals(View.VISIBLE, view(R.id.lnl_currently).getVisibility());
        WeatherSdk.getInstance().getRepository().deleteAddress(WeatherSdk.getInstance().getDataManager().getAddresses().get(0));
        home.idle(1000);
        assertEquals(View.GONE, view(R.id.lnl_currently).getVisibility());
    }

    @Test
    public void lockScreenAsksForOverlayPermissionAndStaysOffWithoutIt() {
        // With overlays disallowed, the lock toggle starts the overlay permission screen for a
        // result and stays unchecked. Once overlays are allowed, returning RESULT_OK turns both
        // the toggle and the stored setting on.
        ShadowSettings.setCanDrawOverlays(false);
        start("Berlin");
        ToggleButton lock = view(R.id.tg_lock_screen);
        click(R.id.tg_lock_screen);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertFalse(lock.isChecked());
        assertFalse(settings.isLockScreenEnabled());

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(lock.isChecked());
        assertTrue(settings.isLockScreenEnabled());
    }

    @Test
    public void aUnitChangePostsItsEvent() {
        start("Berlin");
        // Registering only after start keeps events posted during start-up out of the collected
        // list.
        EventBus.getDefault().register(this);
        view(R.id.lnl_unit_settings).performClick();
        // State is saved while the activity is paused, before the dialog is looked up, and the
        // dialog must still be found under the tag dialog after resume.
        home.controller().pause().saveInstanceState(new Bundle());
        home.idle(1000);
        home.controller().resume();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.getView().findViewById(R.id.rg_wind_speed).findViewWithTag("km/h").performClick();
        home.idle(1000);
        // Exactly one event, the wind speed change, must be posted, and the drawer's wind speed
        // text must now be in km/h.
        assertEquals(Collections.singletonList(EventSettings.WIND_SPEED_UNIT_CHANGED), posted);
        assertEquals("14 km/h", ((TextView) view(R.id.tv_wind_speed)).getText().toString());
    }

    @Test
    public void languageDialogOffersTheSimCountryOrElseTheStoredNetworkCountry() {
        start("Berlin");
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM country decides the language shown at position 2. With the SIM country emptied,
        // the stored network country fr decides it instead.
        shadowOf(telephony).setSimCountryIso("DE");
        click(R.id.lnl_languages_settings);
        assertEquals("Deutsch", language(2));

        shadowOf(telephony).setSimCountryIso("");
        settings.setNetworkCountry("fr");
        click(R.id.lnl_languages_settings);
        assertEquals("Français", language(2));
    }

    /**
     * The text is read from the latest dialog shown, so this must be called right after the
     * language dialog opens.
     */
    private String language(int position) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.getRecyclerView().getChildAt(position).findViewById(R.id.tv_text)).getText().toString();
    }
}
