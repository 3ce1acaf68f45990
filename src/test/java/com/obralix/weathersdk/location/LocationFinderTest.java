/*
 * Checks LocationFinder with the test class itself as the callback, under SdkRule, so every
 * callback arrives before requestLocation returns. setUp gives GPS a last known location and makes
 * the geocoder answer with one place named Paris. Callbacks are appended to a string, so the
 * number and order of answers can be compared in one assertion. Permission is granted only inside
 * the test that needs it.
 */
package com.obralix.weathersdk.location;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;

import com.obralix.weathersdk.SdkRule;
import com.obralix.weathersdk.WeatherSdk;
import com.obralix.weathersdk.models.Address;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LocationFinderTest implements LocationFinderCallback {

    @Rule
    public final SdkRule sdk = new SdkRule();
    /**
     * The finder is built in a field initialiser from the rule's context, which exists as soon as
     * the rule is constructed. This happens before the rule initialises the SDK.
     */
    private final LocationFinder finder = new LocationFinder(sdk.context, this);
    /**
     * Starts empty. Each callback adds its own text, so two errors read "error;error;".
     */
    private String answers = "";

    @Before
    public void setUp() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.85);
        location.setLongitude(2.35);
        locationManager().setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        android.location.Address place = new android.location.Address(Locale.FRANCE);
        place.setLocality("Paris");
        // The geocoder field is reachable because the test shares the finder's package. The shadow
        // returns this one place for any coordinate lookup.
        shadowOf(finder.geocoder).setFromLocation(Collections.singletonList(place));
    }

    @Override
    public void onLocationFound(long addressId) {
        answers += "found " + addressId;
    }

    @Override
    public void onLocationError(Exception e) {
        answers += "error;";
    }

    @Test
    public void requestLocationStoresNamedLocation() {
        // With fine location granted, the request is expected to store the GPS fix under the
        // geocoded name and to answer with the stored address's id.
        shadowOf(sdk.context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        finder.requestLocation(sdk.context);
        Address current = WeatherSdk.getInstance().getRepository().getCurrentAddress();
        // An exact match means one found callback and no error.
        assertEquals("found " + current.getId(), answers);
        assertEquals("Paris", current.getAddressName());
        assertEquals(2.35, current.getLongitude(), 0);
    }

    @Test
    public void noPermissionOrNoLocationAnswersError() {
        // The first call has no permission and the second has no last known location. Each is
        // expected to answer with an error and to store no current address.
        finder.requestLocation(sdk.context);
        shadowOf(sdk.context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager().setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        finder.requestLocation(sdk.context);
        assertEquals("error;error;", answers);
        assertNull(WeatherSdk.getInstance().getRepository().getCurrentAddress());
    }

    private ShadowLocationManager locationManager() {
        return shadowOf(sdk.context.getSystemService(LocationManager.class));
    }
}
