/*
 * Two nested interfaces split the home screen. View lists what the presenter may ask the activity
 * to show or open; Presenter lists the lifecycle and user events the activity forwards to it.
 */
package com.gartevia.weatherforecast3.ui.home.main;

import android.content.Context;
import android.content.Intent;

import com.gartevia.weatherforecast3.ui.base.mvp.BaseMvpView;
import com.gartevia.weatherforecast3.ui.base.mvp.BaseView;
import com.obralix.weathersdk.models.Address;

/**
 * The home screen: MainActivity is the view, HomePresenter the presenter.
 */
public interface HomeContract {

    interface View extends BaseMvpView {
        void showProgress(String message);

        void hideProgress();

        void showSplash();

        void hideSplash();

        void showBannerAd();

        void finish();

        void openLocationSettings();

        void openNetworkSettings();

        void openAppSettings();

        void openWidgetSettings();

        void loadAddresses(boolean isRefresh);

        void showAddress(Address address, boolean isForecast);

        void reloadData();
    }

    interface Presenter extends BaseView {
        void onCreate(Context context);

        void onResume();

        void onPause();

        void onDestroy();

        void handleIntent(Intent intent);

        void checkNetworkAndLocation();

        void detectCurrentLocation();

        void requestCurrentLocation();

        /**
         * Set just before a system settings screen opens, then read and cleared in
         * MainActivity.onResume, so the network and location checks run again once on return.
         */
        boolean isOpenSettings();

        void setOpenSettings(boolean openSettings);

        void showInterstitialIfDue();

        void handleExit();

        /**
         * MainActivity passes every permission result here, without the request code or permission
         * names.
         */
        void onLocationPermissionResult(int[] grantResults);

        void markPaused();
    }
}
