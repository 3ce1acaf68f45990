/*
 * Checks SettingsManager's defaults, and that its values are stored rather than only kept in the
 * instance.
 */
package com.gartevia.weatherforecast3.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {

    @Test
    public void storedValuesSurviveANewInstance() {
        Context context = RuntimeEnvironment.getApplication();
        SettingsManager.init(context);
        SettingsManager settings = SettingsManager.getInstance();
        // On a fresh Robolectric app, whose settings start empty for each test, the lock screen is
        // off and the network country is the empty string.
        assertFalse(settings.isLockScreenEnabled());
        assertEquals("", settings.getNetworkCountry());

        settings.setLockScreenEnabled(true);
        settings.setNetworkCountry("de");
        settings.setOverlayRequestCount(2);

        // A second instance over the same context reads back all three values, which proves they
        // reached shared storage.
        SettingsManager restarted = new SettingsManager(context);
        assertTrue(restarted.isLockScreenEnabled());
        assertEquals("de", restarted.getNetworkCountry());
        assertEquals(2, restarted.getOverlayRequestCount());
    }
}
