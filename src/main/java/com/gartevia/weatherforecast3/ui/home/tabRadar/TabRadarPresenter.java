/*
 * Presents the radar tab: it decides whether an address change should load the page, recenter it
 * or hide the content, and reacts to unit and format setting changes. Settings events arrive
 * through EventBus between attach and detach. Each event arms a temperature or precipitation flag
 * and resets the view's overlay. isRadarTypeAllowed later consumes an armed flag, together with a
 * stored reload-required preference, to let the fragment force one page reload. The fragment calls
 * setInitialized after its first clean load, which switches onAddressChanged from reloading to
 * recentering.
 */
package com.gartevia.weatherforecast3.ui.home.tabRadar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.utility.NetworkUtils;
import com.gartevia.weatherforecast3.utils.radar.RadarUtils.RadarOverlay;
import com.gartevia.weatherforecast3.models.eventbus.EventSettings;
import com.gartevia.weatherforecast3.models.eventbus.MessageEventSettings;
import com.gartevia.weatherforecast3.ui.base.mvp.BasePresenter;
import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.utils.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabRadarPresenter extends BasePresenter<TabRadarContract.TabRadarViewContract> implements TabRadarContract.TabRadarPresenterContract {

    // Radar Type: Temperature and Precipitation
    private int temperatureFlag = 0;
    /**
     * Each flag is 0 before any change is seen, 1 once a change is pending, and -1 after a reload
     * has consumed it. handleSettingsChange arms a flag only from 0, so each flag allows at most
     * one forced reload per presenter.
     */
    private int precipitationFlag = 0;
    private boolean initialized;

    @Override
    public void attach(Context context) {
        super.attach(context);
        // EventBus rejects a second registration of the same subscriber, so attach must be paired
        // with detach.
        EventBus.getDefault().register(this);
    }

    @Override
    public void detach() {
        EventBus.getDefault().unregister(this);
        // Clears the stored preference so a later presenter starts without a pending reload
        // request.
        PreferenceHelper.setRadarReloadRequired(context, false);
        super.detach();
    }

    @Override
    public void onAddressChanged(Address address) {
        if (getView() == null)
            return;
        if (address != null && NetworkUtils.isConnected(context)) {
            getView().setContentVisibility(View.VISIBLE);
            getView().showAddress(address);
            // Before the fragment reports its first clean load, each new address reloads the whole
            // page; after that, only the map is recentered.
            if (!initialized) {
                getView().reloadRadar();
            } else {
                getView().moveRadarToPosition();
            }
        } else {
            // No address or no connection hides the whole radar content.
            getView().setContentVisibility(View.GONE);
        }
    }


    @Override
    public boolean isRadarTypeAllowed(String type) {
        // Example: after a temperature unit change, temperatureFlag is 1. Selecting TEMPERATURE
        // while the preference is set returns true and sets the flag to -1, so selecting it again
        // returns false. RAIN and CLOUDS share precipitationFlag.
        if ((TextUtils.equals(type, RadarOverlay.TEMPERATURE.toString()) && temperatureFlag == 1
                || precipitationFlag == 1 && (TextUtils.equals(type, RadarOverlay.RAIN.toString())
                || TextUtils.equals(type, RadarOverlay.CLOUDS.toString())))
                && PreferenceHelper.isRadarReloadRequired(context)) {

            if (TextUtils.equals(type, RadarOverlay.TEMPERATURE.toString())) {
                temperatureFlag = -1;
            }
            if (TextUtils.equals(type, RadarOverlay.RAIN.toString())
                    || TextUtils.equals(type, RadarOverlay.CLOUDS.toString())) {
                precipitationFlag = -1;
            }
            return true;
        }

        return false;
    }

    private void handleSettingsChange(EventSettings eventSettings) {
        if (eventSettings == EventSettings.PRECIPITATION_FORMAT_CHANGED && precipitationFlag == 0) {
            precipitationFlag = 1;
        } else if (eventSettings == EventSettings.TEMPERATURE_UNIT_CHANGED && temperatureFlag == 0) {
            temperatureFlag = 1;
        }
    }

    @Override
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventSettings(MessageEventSettings event) {
        if (event != null) {
            // The flag is armed before the switch, so isRadarTypeAllowed can see it when the user
            // next picks an overlay.
            handleSettingsChange(event.event);
            switch (event.event) {
                case WIND_SPEED_UNIT_CHANGED:
                case TEMPERATURE_UNIT_CHANGED:
                case PRESSURE_FORMAT_CHANGED:
                case PRECIPITATION_FORMAT_CHANGED:
                    // Wind and pressure changes only reset the overlay; they arm no flag, so they
                    // never force a reload. Other settings events are ignored.
                    if (getView() != null) {
                        getView().resetRadar();
                    }
                    break;
            }
        }
    }
}
