/*
 * Checks GeocoderTask's lookup of a place from the device's IP address against a MockWebServer,
 * under SdkRule. A good answer should create the current address and report its name and id. A
 * failed answer should report an error and create nothing.
 */
package com.obralix.weathersdk.network.tasks;

import static org.junit.Assert.*;


import com.obralix.weathersdk.SdkRule;
import com.obralix.weathersdk.WeatherSdk;
import com.obralix.weathersdk.data.RemoteApi;
import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.network.callbacks.GeocodeCallback;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeocoderTaskTest implements GeocodeCallback {

    @Rule
    public final SdkRule sdk = new SdkRule();
    @Rule
    public final MockWebServer server = new MockWebServer();
    private String answer;

    @Before
    public void setUp() {
        // Points the remote API at the mock server before the task is started.
        RemoteApi.Provider.setBaseUrl(server.url("/").toString());
    }

    @Override
    public void onSuccess(String addressName, long addressId) {
        answer = addressName + " " + addressId;
    }

    @Override
    public void onError(String message) {
        answer = "error";
    }

    @Test
    public void startStoresGeoIpPlace() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"city\":\"Lyon\",\"country\":\"France\",\"countryCode\":\"FR\",\"lat\":45.76,\"lon\":4.83}"));
        // With the trampoline schedulers, start() completes and calls back before it returns.
        new GeocoderTask(sdk.context, this).start();
        // The lookup is a request to the "/geoip" path.
        assertEquals("/geoip", server.takeRequest().getPath());
        Address current = WeatherSdk.getInstance().getRepository().getCurrentAddress();
        // The answer joins the city name with the id of the current address that was just created
        // from it.
        assertEquals("Lyon " + current.getId(), answer);
    }

    @Test
    public void failedLookUpAnswersError() {
        // A 404 is expected to produce the error callback and to leave the current address null.
        server.enqueue(new MockResponse().setResponseCode(404));
        new GeocoderTask(sdk.context, this).start();
        assertEquals("error", answer);
        assertNull(WeatherSdk.getInstance().getRepository().getCurrentAddress());
    }
}
