/*
 * Hosts TabRadarFragment and points it at one address after creation; selectAddress can be called
 * again to switch to another address.
 */
package com.gartevia.weatherforecast3.ui.radar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gartevia.weatherforecast3.ui.home.tabRadar.TabRadarFragment;
import com.obralix.weathersdk.WeatherSdk;
import com.weather.forecast.app.protest.freeradar.R;

/**
 * The radar screen: the radar tab's fragment for the address of the "ADDRESS_ID" extra. Its result
 * carries the id of the address shown last.
 */
public class RadarActivity extends AppCompatActivity {

    private TabRadarFragment radarFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radar);
        radarFragment = (TabRadarFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // After recreation the fragment manager restores the fragment, so a new one is added only
        // on first creation. commitNow makes the fragment present before onCreate returns.
        if (radarFragment == null) {
            radarFragment = (TabRadarFragment) TabRadarFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, radarFragment).commitNow();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The fragment's view and presenter exist once onStart has run.
        selectAddress(getIntent().getLongExtra("ADDRESS_ID", 0));
    }

    public void selectAddress(long addressId) {
        // The result is set before the fragment is updated, so it names the last address asked
        // for. A missing extra arrives here as 0 and is looked up as it is.
        setResult(RESULT_OK, new Intent().putExtra("ADDRESS_ID", addressId));
        radarFragment.refreshRadarType();
        radarFragment.setAddress(WeatherSdk.getInstance().getDataManager().getAddressById(addressId));
    }
}
