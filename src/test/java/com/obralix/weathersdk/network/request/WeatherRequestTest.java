/*
 * Checks WeatherRequest against a MockWebServer, with the SDK opened by SdkRule so that callbacks
 * run in line. setUp points the remote API at the server and stores one address whose id every
 * fetch uses. The tests check the request path, the callback text and what ends up in the
 * repository, both for a forecast and for a forecast at a given time. The error test runs three
 * bad responses and one fetch with no network, and expects nothing to be stored.
 */
package com.obralix.weathersdk.network.request;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.obralix.weathersdk.SdkRule;
import com.obralix.weathersdk.WeatherSdk;
import com.obralix.weathersdk.data.RemoteApi;
import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.network.callback.WeatherCallback;
import com.obralix.weathersdk.repository.WeatherRepository;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherRequestTest implements WeatherCallback {

    /**
     * A small forecast body: current temperature 12.5, two hourly entries and one empty daily
     * entry.
     */
    private static final String FORECAST = "{\"currently\":{\"temperature\":12.5},"
            + "\"hourly\":{\"data\":[{\"time\":1700000000},{\"time\":1700003600}]},\"daily\":{\"data\":[{}]}}";

    @Rule
    public final SdkRule sdk = new SdkRule();
    /**
     * As a rule, the server starts before each test and shuts down after it.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();
    private final StringBuilder answers = new StringBuilder();
    private WeatherRepository repository;
    private long id;

    @Before
    public void setUp() {
        // This must run before any request, so that every call of the test goes to the mock
        // server.
        RemoteApi.Provider.setBaseUrl(server.url("/").toString());
        repository = WeatherSdk.getInstance().getRepository();
        Address address = new Address();
        address.setAddressName("Paris");
        repository.saveAddress(address);
        // saveAddress assigns this id, and the fetches and callbacks use it.
        id = address.getId();
    }

    @Override
    public void onSuccess(String message, long addressId) {
        answers.append("ok ").append(addressId);
    }

    @Override
    public void onError(String message, long addressId) {
        answers.append("error ").append(addressId).append(';');
    }

    @Test
    public void fetchStoresForecast() throws Exception {
        server.enqueue(new MockResponse().setBody(FORECAST));
        new WeatherRequest(sdk.context, this).fetch(48.85, 2.35, id);
        // The path carries latitude and longitude joined by a comma. takeRequest waits until the
        // server has received the request.
        assertEquals("/forecast/48.85,2.35", server.takeRequest().getPath());
        assertEquals("ok " + id, answers.toString());
        // A successful fetch stores the parsed forecast on the address, so the 12.5 comes back
        // from the repository.
        assertEquals(12.5, repository.getAddressById(id).getWeatherEntity().getCurrently().getTemperature(), 0);
    }

    @Test
    public void fetchWeatherByTimeStoresHours() throws Exception {
        server.enqueue(new MockResponse().setBody(FORECAST));
        new WeatherRequest(sdk.context, this).fetchWeatherByTime(48.85, 2.35, id, 1700000000);
        // The time variant adds the Unix time as a third segment of the path, and its hours are
        // stored under that time.
        assertEquals("/forecast/48.85,2.35,1700000000", server.takeRequest().getPath());
        assertEquals("ok " + id, answers.toString());
        assertEquals(2, repository.getHourlyWeatherByTime(id, 1700000000).getHourly().getData().size());
    }

    @Test
    public void errorsStoreNothing() {
        // Three bad answers: a 500 status, a body that is not JSON, and JSON without the hourly or
        // daily parts. Each is expected to produce an error callback.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("<html>"));
        server.enqueue(new MockResponse().setBody("{\"currently\":{}}"));
        WeatherRequest request = new WeatherRequest(sdk.context, this);
        for (int i = 0; i < 3; i++) {
            request.fetch(48.85, 2.35, id);
        }
        // Once there is no active network, the fourth fetch is expected to fail without reaching
        // the server, so the server's count stays at 3.
        shadowOf(sdk.context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        request.fetch(48.85, 2.35, id);
        assertEquals(3, server.getRequestCount());
        // Four error callbacks for the same id, and no forecast stored from any of them.
        assertEquals(("error " + id + ";").repeat(4), answers.toString());
        assertNull(repository.getAddressById(id).getWeatherEntity());
    }
}
