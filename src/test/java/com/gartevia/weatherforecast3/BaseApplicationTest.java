/*
 * Checks that Robolectric's application is the app's BaseApplication and that its start-up left
 * both the settings and the SDK ready.
 */
package com.gartevia.weatherforecast3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gartevia.weatherforecast3.settings.SettingsManager;
import com.obralix.weathersdk.WeatherSdk;
import com.obralix.weathersdk.models.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startOpensSettingsAndWeatherStore() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        assertNotNull(SettingsManager.getInstance());
        assertFalse(WeatherSdk.getInstance().isClosed());
        // Saving an address and then finding it by name shows that the SDK's database is open and
        // writable, not only that its singleton exists.
        Address address = new Address();
        address.setAddressName("Lyon");
        WeatherSdk.getInstance().getRepository().saveAddress(address);
        assertNotNull(WeatherSdk.getInstance().getRepository().getAddressByName("Lyon"));
    }
}
