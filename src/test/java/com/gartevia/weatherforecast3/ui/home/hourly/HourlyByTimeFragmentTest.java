/*
 * Opens HourlyByTimeFragment over a started home screen and checks both paths. Online, it fetches
 * one day's hours from the mock server; offline, it shows a toast and the hours stored earlier.
 */
package com.gartevia.weatherforecast3.ui.home.hourly;

import static com.gartevia.weatherforecast3.ui.home.main.MainActivityTest.firstRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.gartevia.weatherforecast3.ui.home.main.HomeScreenRule;
import com.gartevia.weatherforecast3.utils.DateTimeUtils;
import com.gartevia.weatherforecast3.utils.FragmentUtils;
import com.google.gson.Gson;
import com.obralix.weathersdk.WeatherSdk;
import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.weather.DataDay;
import com.obralix.weathersdk.models.weather.WeatherEntity;
import com.weather.forecast.app.protest.freeradar.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HourlyByTimeFragmentTest {

    /**
     * A one-hour answer with current and hourly data but no daily block, which is enough for a
     * by-time forecast. Its single hour, 1699920000, is a whole multiple of 86400, so it falls at
     * midnight in the answer's UTC zone and shows as 00:00.
     */
    private static final String DAY = "{\"timezone\":\"UTC\",\"currently\":{\"temperature\":41},"
            + "\"hourly\":{\"data\":[{\"time\":1699920000,\"summary\":\"Fog\",\"temperature\":41}]}}";

    @Rule
    public final HomeScreenRule home = new HomeScreenRule();
    private Address address;
    private DataDay day;

    @Before
    public void setUp() {
        address = home.storeAddress("Lyon", 45.76, 4.84);
        // The day is the first daily entry of the sample forecast stored with the address; its
        // time, in seconds, is the one the screen asks for.
        day = address.getWeatherEntity().getDaily().getData().get(0);
    }

    /** Opens the screen in the home screen's fragment container, as the Now tab does. */
    private HourlyByTimeFragment open() throws InterruptedException {
        FragmentManager manager = home.start().get().getSupportFragmentManager();
        // Takes every request the home screen's start-up made, so the next takeRequest returns the
        // fragment's own request. The forecast switches to the one-day answer only afterwards, so
        // start-up still got the full sample.
        for (int i = home.server.getRequestCount(); i > 0; i--) {
            home.server.takeRequest();
        }
        home.forecast = DAY;
        HourlyByTimeFragment fragment = HourlyByTimeFragment.newInstance(address.getId(), day);
        FragmentUtils.addFragment(fragment, true, manager, R.id.fragment_container);
        return fragment;
    }

    private static View hours(HourlyByTimeFragment fragment) {
        return fragment.getChildFragmentManager().findFragmentById(R.id.container).getView();
    }

    @Test
    public void fetchesAndShowsOneDay() throws Exception {
        HourlyByTimeFragment fragment = open();

        assertEquals("/forecast/45.76,4.84," + day.getTime(), home.server.takeRequest().getPath());
        assertEquals(View.GONE, fragment.materialProgressBar.getVisibility());
        assertEquals("Lyon", fragment.tvAddressName.getText().toString());
        assertEquals(home.context.getString(R.string.title_hourly_weather) + " "
                + DateTimeUtils.formatDate(home.context, day.getTime() * 1000, "Europe/Paris"), fragment.tvTime.getText().toString());
        assertEquals("00:00 Fog 41°", firstRow(hours(fragment)));
    }

    @Test
    public void offlineShowsTheMessageAndTheStoredHours() throws Exception {
        WeatherEntity stored = new Gson().fromJson(DAY, WeatherEntity.class);
        stored.setTimeHourlyByTime(day.getTime());
        WeatherSdk.getInstance().getRepository().saveHourlyWeatherByTime(address.getId(), stored);
        // The network is cut before the home screen starts, so neither start-up nor the fragment
        // sends a request, which the zero request count checks.
        shadowOf((ConnectivityManager) home.context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        HourlyByTimeFragment fragment = open();

        assertEquals(home.context.getString(R.string.network_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(0, home.server.getRequestCount());
        assertEquals("00:00 Fog 41°", firstRow(hours(fragment)));
    }
}
