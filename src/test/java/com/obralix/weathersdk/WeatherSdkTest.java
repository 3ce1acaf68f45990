/*
 * Walks the SDK singleton through its whole life in one test: initialisation, the address list in
 * the data manager, seeding famous cities, caching the country of the current address, and
 * release. The release checks show that the SDK closes only when given the same context object
 * that it was initialised with.
 */
package com.obralix.weathersdk;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.ContextWrapper;

import com.obralix.weathersdk.repository.WeatherRepository;
import com.utility.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherSdkTest {

    @Test
    public void initSeedsCitiesCachesCountryAndReleasesWithSameContext() {
        Application context = RuntimeEnvironment.getApplication();
        WeatherSdk sdk = WeatherSdk.getInstance();
        sdk.init(context, "app-id");
        assertFalse(sdk.isClosed());
        // The id passed to init can be read back statically through the context.
        assertEquals("app-id", WeatherSdk.getApplicationId(context));
        sdk.getDataManager().initAddresses();
        // Right after init, the data manager's address list holds exactly one entry.
        assertEquals(1, sdk.getDataManager().getAddresses().size());

        WeatherRepository repository = sdk.getRepository();
        sdk.loadFamousCities(context);
        int count = repository.getFamousCities().size();
        // Loading the famous cities a second time adds nothing, so the count stays the same.
        sdk.loadFamousCities(context);
        assertEquals(count, repository.getFamousCities().size());
        // The search is expected to ignore case: "PAR" finds Paris first.
        assertEquals("Paris", repository.searchFamousCities("PAR").get(0).getAddress_name());
        // The current address is set to Lyon, France, so cacheCountry stores "France" under the
        // "country" preference.
        repository.updateCurrentAddress("Lyon", "France", "FR", 45.76, 4.83, true);
        sdk.cacheCountry(context);
        assertEquals("France", Prefs.getString(context, "country", ""));

        // A ContextWrapper around the same application is a different object, and releasing with
        // it leaves the SDK open. Only the context passed to init closes it, and after that the
        // repository is null.
        sdk.release(new ContextWrapper(context));
        assertFalse(sdk.isClosed());
        sdk.release(context);
        assertTrue(sdk.isClosed());
        assertNull(sdk.getRepository());
    }
}
