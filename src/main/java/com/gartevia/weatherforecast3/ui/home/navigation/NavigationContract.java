/*
 * Declares the two callback interfaces of the navigation drawer's MVP pair. Calls on
 * NavigationListener push state to the drawer's views: the app name, version and website, the
 * address rows and the visibility of the "more" row, the checked state of each toggle, and refresh
 * requests. Calls on NavigationView carry the drawer's user actions and activity results to the
 * presenter, which answers through NavigationListener.
 */
package com.gartevia.weatherforecast3.ui.home.navigation;

import android.content.Intent;

import com.gartevia.weatherforecast3.ui.base.mvp.BaseMvpView;
import com.gartevia.weatherforecast3.ui.base.mvp.BaseView;
import com.obralix.weathersdk.models.Address;

import java.util.List;

/**
 * The drawer: HomeNavigationPresenter implements NavigationView (the presenter side) and
 * NavigationDrawerFragment implements NavigationListener (the view side).
 */
public interface NavigationContract {

    interface NavigationListener extends BaseMvpView {

        void setAppName(String appName);

        void setAppVersion(String version);

        /**
         * The website entry shows only when there is a website.
         */
        void setWebsite(String website);

        void setAddresses(List<Address> addresses);

        /**
         * Appends one address row, while setAddresses replaces the whole list.
         */
        void addAddress(Address address);

        /**
         * Replaces the shown row of the address with the same id.
         */
        void updateAddress(Address address);

        void setShowMoreVisibility(int visibility);

        void selectAddress(Address address, boolean added);

        void showAddressById(long addressId);

        /**
         * The ongoing notification toggle.
         */
        void setNotificationsChecked(boolean checked);

        /**
         * The daily notification toggle.
         */
        void setWidgetChecked(boolean checked);

        void setNotificationState(boolean notificationEnable);

        void setLockScreenChecked(boolean checked);

        void setDarkBackgroundChecked(boolean checked);

        void setDailyNewsChecked(boolean checked);

        void hideRate();

        void checkAutoStartManager();

        void refreshViews();

        void refreshFormats();
    }

    interface NavigationView extends BaseView {

        void refreshAddresses(boolean isRefresh);

        void setCurrentAddress(Address address);

        long getCurrentAddressId();

        void selectDefaultAddress();

        void selectAddressById(long addressId);

        /**
         * Paired with showLimitedAddresses; between them they choose the full or the shortened
         * address list.
         */
        void showAllAddresses();

        void showLimitedAddresses();

        /**
         * The parameters are data and then requestCode, with no resultCode, unlike
         * Fragment.onActivityResult, so callers must pass the two values in this order.
         */
        void onActivityResult(Intent data, int requestCode);

        void handleIntent(Intent data);

        void detectCountryCode();

        void onLockScreenRequested();

        void setLockScreen(boolean isShowLockScreen);

        void setDarkBackground(boolean isEnabled);

        /**
         * The ongoing notification.
         */
        void setNotificationsEnabled(boolean isNotifications);

        /**
         * The daily notification.
         */
        void setWidgetEnabled(boolean isWidgetEnabled);

        void setDailyNews(boolean isEnabled);
    }
}
