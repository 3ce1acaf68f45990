/*
 * JUnit rule layered on SdkRule. before() sets up the SDK first, then starts a mock server whose
 * dispatcher answers by path, and points RemoteApi at it. after() destroys any started activity
 * and stops the server before the SDK's own teardown, in the reverse order.
 */
package com.gartevia.weatherforecast3.ui.home.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import butterknife.internal.ClickDebounce;

import com.google.gson.Gson;
import com.obralix.weathersdk.SdkRule;
import com.obralix.weathersdk.WeatherSdk;
import com.obralix.weathersdk.data.RemoteApi;
import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.weather.WeatherEntity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Home-screen tests: the SDK with its background work in line, a mock server answering every
 * forecast with the stand-in server's sample forecast and the geo-IP look-up with its sample, and
 * ButterKnife clicks enabled; the started home screen is destroyed afterwards.
 */
public class HomeScreenRule extends SdkRule {
    public final MockWebServer server = new MockWebServer();
    /**
     * The dispatcher reads this on every request, so a test can change it between requests;
     * storeAddress also parses it.
     */
    public String forecast;
    private ActivityController<MainActivity> controller;

    @Override
    protected void before() {
        super.before();
        ClickDebounce.reset();
        try {
            // Both paths are relative to the working directory. A missing file, or a server that
            // fails to start, becomes an IllegalStateException that fails the test before its body
            // runs.
            forecast = new String(Files.readAllBytes(Paths.get("stubs/weather-server/sample/forecast/48.8566,2.3522.json")));
            String geoip = new String(Files.readAllBytes(Paths.get("stubs/weather-server/sample/geoip.json")));
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    String path = request.getPath();
                    // Any path starting with "/forecast/" gets the current forecast, whatever the
                    // coordinates. Only an exact "/geoip" gets the geo-IP answer; everything else
                    // gets 404.
                    return path.startsWith("/forecast/") ? new MockResponse().setBody(forecast)
                            : path.equals("/geoip") ? new MockResponse().setBody(geoip)
                            : new MockResponse().setResponseCode(404);
                }
            });
            server.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // server.url("/") ends with a slash, the form a Retrofit base URL needs.
        RemoteApi.Provider.setBaseUrl(server.url("/").toString());
    }

    @Override
    protected void after() {
        // Only an activity started through start() and not already destroyed is torn down.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        try {
            // A shutdown failure is ignored so that super.after() still runs.
            server.shutdown();
        } catch (Exception ignored) {
        }
        super.after();
    }

    /** Stores an address with the sample forecast. */
    public Address storeAddress(String name, double lat, double lng) {
        Address address = new Address();
        address.setAddressName(name);
        address.setLatitude(lat);
        address.setLongitude(lng);
        WeatherSdk.getInstance().getRepository().saveAddress(address);
        // The id assigned by saveAddress keys the weather, and the address is read back by id so
        // that the returned copy carries it.
        WeatherSdk.getInstance().getRepository().updateWeather(address.getId(), new Gson().fromJson(forecast, WeatherEntity.class));
        return WeatherSdk.getInstance().getRepository().getAddressById(address.getId());
    }

    /** Starts the home screen from the launcher and lets its start-up run; the test's end destroys it. */
    public ActivityController<MainActivity> start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Gives start-up 8000 ms of looper time without any real waiting.
        idle(8000);
        return controller;
    }

    public ActivityController<MainActivity> controller() {
        return controller;
    }

    public void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }
}
