/*
 * A Robolectric test opens UnitSettingsDialogFragment in a bare FragmentActivity and checks that
 * it starts on the stored temperature and wind speed choices. It then checks that each radio
 * button click both stores the new value and posts one settings event, in click order. Radio
 * buttons are found inside their group by a tag that holds the setting value, and this object
 * collects events while registered on the default EventBus.
 */
package com.gartevia.weatherforecast3.ui.home.navigation.unitsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;

import com.gartevia.weatherforecast3.models.eventbus.EventSettings;
import com.gartevia.weatherforecast3.models.eventbus.MessageEventSettings;
import com.gartevia.weatherforecast3.settings.SettingsManager;
import com.weather.forecast.app.protest.freeradar.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnitSettingsDialogFragmentTest {

    /**
     * The final assertion compares the whole list, so both the number and the order of the events
     * matter.
     */
    private final List<EventSettings> posted = new ArrayList<>();

    @Subscribe
    public void onSettingsEvent(MessageEventSettings event) {
        posted.add(event.event);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this instance from collecting events posted after the test ends.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The tag holds the setting value itself; for example, false on the temperature group matches
     * setFahrenheit(false). A tag that is not found gives null, and the following call then throws
     * NullPointerException.
     */
    private static RadioButton choice(View root, int groupId, String value) {
        return root.findViewById(groupId).findViewWithTag(value);
    }

    @Test
    public void opensOnTheStoredChoiceThenStoresAndPostsEachChange() {
        // SettingsManager is initialised before getInstance is used, and Fahrenheit is turned off
        // so the temperature group opens on false.
        SettingsManager.init(RuntimeEnvironment.getApplication());
        SettingsManager.getInstance().setFahrenheit(false);
        EventBus.getDefault().register(this);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        UnitSettingsDialogFragment dialog = UnitSettingsDialogFragment.newInstance();
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        // Idling the main looper runs the pending show transaction, so getView no longer returns
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.getView();
        assertTrue(choice(root, R.id.rg_temperature, "false").isChecked());
        // mph is never set here, so it is simply the wind speed unit the freshly initialised
        // settings hold.
        assertTrue(choice(root, R.id.rg_wind_speed, "mph").isChecked());

        choice(root, R.id.rg_wind_speed, "km/h").performClick();
        choice(root, R.id.rg_temperature, "true").performClick();
        choice(root, R.id.rg_date_format, "yyyy-MM-dd").performClick();

        assertEquals("km/h", SettingsManager.getInstance().getWindSpeedUnit());
        assertTrue(SettingsManager.getInstance().isFahrenheit());
        assertEquals("yyyy-MM-dd", SettingsManager.getInstance().getDateFormat());
        assertEquals(Arrays.asList(EventSettings.WIND_SPEED_UNIT_CHANGED,
                EventSettings.TEMPERATURE_UNIT_CHANGED, EventSettings.DATE_FORMAT_CHANGED), posted);
    }
}
