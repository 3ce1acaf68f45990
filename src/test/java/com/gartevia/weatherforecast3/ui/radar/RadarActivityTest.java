/*
 * Checks that the radar screen, when opened for a stored address, loads a radar web page built
 * from that address's coordinates. It also checks that the screen labels the overlay and puts the
 * same address id into its result intent. The test stores the address itself and starts the
 * activity with an intent naming that id.
 */
package com.gartevia.weatherforecast3.ui.radar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.gartevia.weatherforecast3.settings.SettingsManager;
import com.obralix.weathersdk.WeatherSdk;
import com.obralix.weathersdk.models.Address;
import com.weather.forecast.app.protest.freeradar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RadarActivityTest {

    @Test
    public void loadsTheRadarPageOfTheAddressAndReturnsItsId() {
        Application app = RuntimeEnvironment.getApplication();
        // Settings are initialised before the activity starts, because the expected page address
        // includes a unit and an overlay alongside the coordinates.
        SettingsManager.init(app);
        // Releasing before init means init always runs on a closed SDK, whatever an earlier test
        // in the process left open.
        WeatherSdk.getInstance().release(app);
        WeatherSdk.getInstance().init(app, "app-id");
        Address address = new Address();
        address.setAddressName("Hanoi");
        address.setLatitude(21.03);
        address.setLongitude(105.85);
        // saveAddress assigns the id that the intent reads on the next line.
        WeatherSdk.getInstance().getRepository().saveAddress(address);

        Intent intent = new Intent(app, RadarActivity.class).putExtra("ADDRESS_ID", (long) address.getId());
        RadarActivity activity = Robolectric.buildActivity(RadarActivity.class, intent).setup().get();
        // The page load and the label update are queued on the main looper, so they run only after
        // this idle.
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = activity.findViewById(R.id.web_view_radar);
        assertEquals("https://radar.forecast-maps.example/en/radar-mobile?lat=21.03&lng=105.85&overlay=rain&unit=F",
                shadowOf(webView).getLastLoadedUrl());
        assertEquals("Rain", ((TextView) activity.findViewById(R.id.tv_type_radar)).getText().toString());
        // The result intent is expected to be set while the screen is still open, not only when it
        // finishes.
        assertEquals((long) address.getId(), shadowOf(activity).getResultIntent().getLongExtra("ADDRESS_ID", 0));
    }
}
