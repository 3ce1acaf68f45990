/*
 * Pairs a presenter that receives the fragment's argument Bundle with the view it drives. The view
 * offers a header setter for the address and time, and a setter that receives the Hourly data to
 * display.
 */
package com.gartevia.weatherforecast3.ui.home.hourly;

import android.os.Bundle;

import com.gartevia.weatherforecast3.ui.base.mvp.BaseMvpView;
import com.gartevia.weatherforecast3.ui.base.mvp.BaseView;
import com.obralix.weathersdk.models.weather.Hourly;

/**
 * HourlyPresenter implements Presenter and HourlyByTimeFragment implements View; the arguments
 * come from HourlyByTimeFragment.newInstance.
 */
public interface HourlyContract {
    interface Presenter extends BaseView {
        void handleArguments(Bundle bundle);
    }

    interface View extends BaseMvpView {
        void showHourly(Hourly hourly);

        void showAddressAndTime(String address, String time);
    }
}
