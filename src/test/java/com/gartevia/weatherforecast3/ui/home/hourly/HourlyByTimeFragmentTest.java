package com.gartevia.weatherforecast3.ui.home.hourly;

import static com.gartevia.weatherforecast3.ui.home.tabhourly.HourlyFragmentTest.host;
import static com.gartevia.weatherforecast3.ui.home.tabhourly.HourlyFragmentTest.row;
import static com.gartevia.weatherforecast3.ui.home.tabhourly.HourlyFragmentTest.storedAddress;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.gartevia.weatherforecast3.utils.DateTimeUtils;
import com.google.gson.Gson;
import com.obralix.weathersdk.WeatherSdk;
import com.obralix.weathersdk.data.RemoteApi;
import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.weather.DataDay;
import com.obralix.weathersdk.models.weather.WeatherEntity;
import com.weather.forecast.app.protest.freeradar.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HourlyByTimeFragmentTest {

    private static final String DAY = "{\"timezone\":\"UTC\",\"currently\":{\"temperature\":41},"
            + "\"hourly\":{\"data\":[{\"time\":1699920000,\"summary\":\"Fog\",\"temperature\":41}]}}";

    @Rule
    public final MockWebServer server = new MockWebServer();
    private final Context context = RuntimeEnvironment.getApplication();
    private Address address;
    private DataDay day;

    @Before
    public void setUp() {
        RemoteApi.Provider.setBaseUrl(server.url("/").toString());
        address = storedAddress();
        day = address.getWeatherEntity().getDaily().getData().get(0);
    }

    private static View hours(HourlyByTimeFragment fragment) {
        return fragment.getChildFragmentManager().findFragmentById(R.id.container).getView();
    }

    @Test
    public void fetchesAndShowsOneDay() throws Exception {
        server.enqueue(new MockResponse().setBody(DAY));
        HourlyByTimeFragment fragment = host(HourlyByTimeFragment.newInstance(address.getId(), day));
        assertEquals(View.VISIBLE, fragment.materialProgressBar.getVisibility());
        assertEquals("/forecast/48.85,2.35,1699920000", server.takeRequest().getPath());
        for (int i = 0; i < 500 && fragment.materialProgressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.GONE, fragment.materialProgressBar.getVisibility());
        assertEquals("Paris", fragment.tvAddressName.getText().toString());
        assertEquals(context.getString(R.string.title_hourly_weather) + " "
                + DateTimeUtils.formatDate(context, 1699920000000L, "UTC"), fragment.tvTime.getText().toString());
        assertEquals("00:00 Fog 41°", row(hours(fragment), 0));
    }

    @Test
    public void offlineShowsTheMessageAndTheStoredHours() {
        WeatherEntity stored = new Gson().fromJson(DAY, WeatherEntity.class);
        stored.setTimeHourlyByTime(day.getTime());
        WeatherSdk.getInstance().getRepository().saveHourlyWeatherByTime(address.getId(), stored);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        HourlyByTimeFragment fragment = host(HourlyByTimeFragment.newInstance(address.getId(), day));

        assertEquals(context.getString(R.string.network_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
        assertEquals("00:00 Fog 41°", row(hours(fragment), 0));
    }
}
