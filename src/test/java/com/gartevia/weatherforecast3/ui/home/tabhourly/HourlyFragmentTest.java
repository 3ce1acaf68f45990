package com.gartevia.weatherforecast3.ui.home.tabhourly;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obralix.weathersdk.WeatherSdk;
import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.weather.WeatherEntity;
import com.obralix.weathersdk.repository.WeatherRepository;
import com.weather.forecast.app.protest.freeradar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HourlyFragmentTest {

    /** Hours of 14 Nov 2023 22:00 and 23:00 UTC; the day starts at its midnight. */
    public static final String FORECAST = "{\"timezone\":\"UTC\",\"currently\":{\"temperature\":50},"
            + "\"hourly\":{\"data\":[{\"time\":1699999200,\"summary\":\"Rain\",\"icon\":\"rain\",\"temperature\":50},"
            + "{\"time\":1700002800,\"summary\":\"Clear\",\"temperature\":48}]},"
            + "\"daily\":{\"data\":[{\"time\":1699920000,\"summary\":\"Windy\",\"temperatureMin\":41,\"temperatureMax\":59}]}}";

    /** Paris with FORECAST stored, as read back from the store. */
    public static Address storedAddress() {
        WeatherRepository repository = WeatherSdk.getInstance().getRepository();
        Address address = new Address();
        address.setAddressName("Paris");
        address.setLatitude(48.85);
        address.setLongitude(2.35);
        repository.saveAddress(address);
        repository.updateWeather(address.getId(), new Gson().fromJson(FORECAST, WeatherEntity.class));
        return repository.getAddressById(address.getId());
    }

    public static <F extends Fragment> F host(F fragment) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The texts of the list's row: time, summary, temperature. */
    public static String row(View list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = ((RecyclerView) list).getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(R.id.tv_time)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_summary)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_temperature)).getText();
    }

    @Test
    public void listsTheStoredHoursOfAnAddress() {
        HourlyFragment fragment = host(HourlyFragment.newInstance());
        fragment.updateAddress(storedAddress());

        assertEquals(2, ((RecyclerView) fragment.getView()).getAdapter().getItemCount());
        assertEquals("22:00 Rain 50°", row(fragment.getView(), 0));
        assertEquals("23:00 Clear 48°", row(fragment.getView(), 1));
    }
}
