/*
 * Drives the locations manager screen under Robolectric against a real SDK repository. Each test
 * seeds a current-location address and two famous cities, starts the activity, and then works
 * through its add-location search dialog, its list of address rows and the result it hands back.
 * The search helper opens the dialog, types a key and idles the main looper so that the results
 * list is bound before a test reads it. The test registers itself on the default EventBus to keep
 * the latest AddressEvent. tearDown unregisters it and releases the SDK, so the next test starts
 * on a closed SDK.
 */
package com.gartevia.weatherforecast3.ui.locations.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obralix.weathersdk.WeatherSdk;
import com.obralix.weathersdk.events.AddressEvent;
import com.obralix.weathersdk.events.AddressEventType;
import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.FamousCity;
import com.obralix.weathersdk.repository.WeatherRepository;
import com.weather.forecast.app.protest.freeradar.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManagerLocationsActivityTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private WeatherRepository repository;
    private ManagerLocationsActivity activity;
    private LinearLayout rows;
    /**
     * Holds the latest AddressEvent delivered on the default bus. It stays null until something
     * posts after registration in setUp.
     */
    private AddressEvent lastEvent;

    @Before
    public void setUp() {
        // init has to come before getRepository, because the SDK test shows the repository is null
        // once the SDK is released, and tearDown releases it after every test.
        WeatherSdk.getInstance().init(context, "app-id");
        repository = WeatherSdk.getInstance().getRepository();
        // The current address is created before the activity starts, so it is already row 0 of the
        // first list the screen draws.
        repository.createCurrentAddress();
        // Both famous cities start with "par", so the search for "par" matches exactly two
        // results.
        repository.saveFamousCity(new FamousCity("Paris", "France", 48.85, 2.35));
        repository.saveFamousCity(new FamousCity("Parma", "Italy", 44.8, 10.33));
        // The activity is built only after seeding, so its first list shows the stored data.
        activity = Robolectric.buildActivity(ManagerLocationsActivity.class).setup().get();
        rows = activity.findViewById(R.id.ll_addresses);
        // EventBus delivers only to subscribers registered at the time of posting, so events
        // posted while the activity started are not captured here.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // If this were not unregistered, the test instance would stay a subscriber on the
        // process-wide default bus into later tests.
        EventBus.getDefault().unregister(this);
        WeatherSdk.getInstance().release(context);
    }

    @Subscribe
    public void onEvent(AddressEvent event) {
        lastEvent = event;
    }

    private RecyclerView search(String key) {
        activity.findViewById(R.id.tv_add_location).performClick();
        // The tap on the add button is expected to show a MaterialDialog. The cast fails if it
        // shows some other kind of dialog or none.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.et_search)).setText(key);
        // Without this idle the results list is read before the queued work from the text change
        // has filled it.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getCustomView().findViewById(R.id.rv_search_results);
    }

    private String rowName(int index) {
        return ((TextView) rows.getChildAt(index).findViewById(R.id.tv_address_name)).getText().toString();
    }

    @Test
    public void addsThePickedCityAfterTheCurrentOne() {
        // With "par", results 0 and 1 are expected to be Paris and Parma, so the click on index 1
        // picks Parma.
        RecyclerView results = search("par");
        assertEquals(2, results.getChildCount());
        results.getChildAt(1).performClick();

        // Picking a result is expected to close the search dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Address parma = repository.getAddressByName("Parma");
        assertEquals(44.8, parma.getLatitude(), 0);
        // The drawer's presenter fetches the forecast of the address this event names.
        assertEquals(AddressEventType.ADDRESS_LIST_CHANGED, lastEvent.type);
        // The event carries the id of the newly stored row, not the id of the current address.
        assertEquals((long) parma.getId(), lastEvent.addressId);
        assertEquals(2, rows.getChildCount());
        assertEquals("Current location", rowName(0));
        assertEquals("Parma", rowName(1));
        // The current-location row hides its delete control, so it cannot be removed from this
        // screen.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.tv_delete).getVisibility());

        // Leaving with Back still yields RESULT_OK, but without the ON_CLICK_ADDRESS flag that a
        // tap on a row sets.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(shadowOf(activity).getResultIntent().hasExtra("ON_CLICK_ADDRESS"));
    }

    @Test
    public void emptySearchFindsNothingAndAStoredNameIsNotAddedTwice() {
        // A key of only spaces is expected to match nothing.
        assertEquals(0, search("  ").getChildCount());
        search("paris").getChildAt(0).performClick();
        // The second pick of the same city only shows a toast, so the repository and the list stay
        // at two entries: current and Paris.
        search("paris").getChildAt(0).performClick();

        assertEquals("Paris is already in your locations", ShadowToast.getTextOfLatestToast());
        assertEquals(2, repository.getActiveAddresses().size());
        assertEquals(2, rows.getChildCount());
    }

    @Test
    public void deletesAnAddress() {
        search("paris").getChildAt(0).performClick();
        // Row 1 is Paris, because row 0 is the current location, whose delete control is hidden.
        rows.getChildAt(1).findViewById(R.id.tv_delete).performClick();

        assertNull(repository.getAddressByName("Paris"));
        assertEquals(1, rows.getChildCount());
    }

    @Test
    public void tapFinishesWithTheAddressForTheDrawer() {
        search("paris").getChildAt(0).performClick();
        rows.getChildAt(1).performClick();

        // A tap on a row finishes the screen. The result carries that row's id under ADDRESS_ID,
        // plus ON_CLICK_ADDRESS set to true. The default of 0 makes a missing extra fail the
        // comparison.
        assertTrue(activity.isFinishing());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals((long) repository.getAddressByName("Paris").getId(), data.getLongExtra("ADDRESS_ID", 0));
        assertTrue(data.getBooleanExtra("ON_CLICK_ADDRESS", false));
    }
}
