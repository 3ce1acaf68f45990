/*
 * Robolectric tests drive MainActivity through the shared HomeScreenRule, which supplies the
 * context, a server that records requests, stored addresses, activity start-up and looper idling.
 * Each test starts the home screen and then either reads views by id or takes the requests the
 * server recorded, in the order they were sent. The firstRow helpers find a tab's fragment among
 * the activity's attached fragments and join the time, summary and temperature text of that tab's
 * first list row. The public firstRow(View) is also usable from other test classes.
 */
package com.gartevia.weatherforecast3.ui.home.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gartevia.weatherforecast3.ui.home.tabdaily.DailyFragment;
import com.gartevia.weatherforecast3.ui.home.tabhourly.HourlyFragment;
import com.obralix.weathersdk.WeatherSdk;
import com.obralix.weathersdk.models.Address;
import com.weather.forecast.app.protest.freeradar.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit builds a fresh test instance for every test method, so each test gets its own rule,
     * and with it its own server and home screen.
     */
    @Rule
    public final HomeScreenRule home = new HomeScreenRule();

    /**
     * String.valueOf turns a null title into the text "null" instead of throwing, so a missing
     * title fails the assertion rather than erroring.
     */
    private static String title(MainActivity activity) {
        return String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    /**
     * If the id is absent under view, findViewById gives null and getText throws
     * NullPointerException; if the id names a view that is not a TextView, the cast throws.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Time, summary and temperature of the first row of a forecast list. */
    public static String firstRow(View list) {
        // Draining the main looper first lets pending layout passes run, so a row is bound at
        // adapter position 0 before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View row = ((RecyclerView) list).getLayoutManager().findViewByPosition(0);
        return text(row, R.id.tv_time) + " " + text(row, R.id.tv_summary) + " " + text(row, R.id.tv_temperature);
    }

    /**
     * Returns the first row of the first attached fragment that is an instance of tab, or null
     * when none is, which then fails the comparing assertEquals.
     */
    private static String firstRow(MainActivity activity, Class<? extends Fragment> tab) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return firstRow(fragment.getView());
            }
        }
        return null;
    }

    @Test
    public void onlineStartNamesTheCurrentPlaceAndItsForecastFillsTheTabs() throws Exception {
        MainActivity activity = home.start().get();
        // The requests are taken in sending order: the place lookup comes first, then the forecast
        // fetch, whose path carries the coordinates of the place titled Paris.
        assertEquals("/geoip", home.server.takeRequest().getPath());
        assertEquals("/forecast/48.8566,2.3522", home.server.takeRequest().getPath());
        assertEquals(View.GONE, activity.findViewById(R.id.view_splash).getVisibility());
        assertEquals("Paris", title(activity));
        assertEquals("54°", text(activity.getWindow().getDecorView(), R.id.tvTemperature));
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        home.idle(100);
        assertEquals("12:00 Partly Cloudy 54°", firstRow(activity, HourlyFragment.class));
        assertEquals("Wed, Nov 15 Partly cloudy 44° / 56°", firstRow(activity, DailyFragment.class));
    }

    @Test
    public void offlineStartShowsTheNetworkDialogAndFetchesNothing() {
        // The active network is cleared before start() so the activity already sees no connection
        // when it starts.
        shadowOf((ConnectivityManager) home.context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.start();
        // The cast assumes the first dialog shown is the network dialog; any earlier dialog would
        // break the cast or the text check.
        MaterialDialog network = (MaterialDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals(home.context.getString(R.string.msg_no_network), network.getContentView().getText().toString());
        assertTrue(network.isShowing());
        // A count of zero shows that neither the place lookup nor any forecast fetch was sent
        // while offline.
        assertEquals(0, home.server.getRequestCount());
    }

    @Test
    public void launchExtraAddressIdSelectsThatAddress() {
        Address london = home.storeAddress("London", 51.5074, -0.1278);
        // The activity is built directly instead of through home.start() so that its intent can
        // carry the stored address's id in ADDRESS_ID.
        Intent intent = new Intent(home.context, MainActivity.class).putExtra("ADDRESS_ID", london.getId());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        home.idle(8000);
        assertEquals("London", title(controller.get()));
        // Pausing, stopping and destroying the activity keeps it from outliving the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void currentLocationTurnedOnWithoutLocationAccessHidesTheRateRow() {
        MainActivity activity = home.start().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnl_rate).getVisibility());
        // The rate row is visible at first and hides once the current address is turned on and the
        // looper is idled for 1000 ms.
        WeatherSdk.getInstance().getRepository().activateCurrentAddress();
        home.idle(1000);
        assertEquals(View.GONE, activity.findViewById(R.id.lnl_rate).getVisibility());
    }

    @Test
    public void backAsksBeforeExitAndExitFinishesWithTheRefreshLoop() {
        ActivityController<MainActivity> controller = home.start();
        MainActivity activity = controller.get();
        // Back does not finish the activity at once; it opens an exit dialog, and only its
        // positive button finishes the activity.
        activity.onBackPressed();
        MaterialDialog exit = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.context.getString(R.string.msg_exit_app), exit.getTitleView().getText().toString());
        exit.getActionButton(DialogAction.POSITIVE).performClick();
        home.idle(200);
        assertTrue(activity.isFinishing());

        controller.pause().stop().destroy();
        int requests = home.server.getRequestCount();
        // After destroy, the looper is advanced by 16 * 60 * 1000 = 960,000 ms; the request count
        // taken just after destroy must stay the same, so no periodic fetch survives the activity.
        home.idle(16 * 60 * 1000);
        assertEquals(requests, home.server.getRequestCount());
    }
}
