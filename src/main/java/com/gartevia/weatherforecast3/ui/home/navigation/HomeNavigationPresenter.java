/*
 * Keeps the home screen's address tabs and settings switches in step with the weather SDK's stored
 * addresses, the app settings and event-bus messages, and runs a language picker that restarts the
 * app. onAttach fills the header and registers for events, and onDestroy unregisters. Address
 * events reload the shared addresses list and re-pick currentAddress, while switch callbacks write
 * settings and post events back onto the bus. The home screen must send HOME_SCREEN_READY before
 * the auto-start check runs and before the first tab is picked. Country detection runs off the
 * main thread and its result picks the default language offered in the dialog.
 */
package com.gartevia.weatherforecast3.ui.home.navigation;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.utility.Logger;
import com.gartevia.weatherforecast3.BaseApplication;
import com.gartevia.weatherforecast3.config.WebsiteConfig;
import com.gartevia.weatherforecast3.helper.SettingsHelper;
import com.gartevia.weatherforecast3.network.CountryApi;
import com.gartevia.weatherforecast3.settings.SettingsManager;
import com.gartevia.weatherforecast3.utils.AppUtils;
import com.gartevia.weatherforecast3.utils.DialogUtils;
import com.gartevia.weatherforecast3.utils.LocaleContextWrapper;
import com.gartevia.weatherforecast3.utils.LockScreenManager;
import com.gartevia.weatherforecast3.utils.ContextUtils;
import com.gartevia.weatherforecast3.utils.ResourceUtils;
import com.gartevia.weatherforecast3.utils.WidgetUtils;
import com.gartevia.weatherforecast3.models.eventbus.Event;
import com.gartevia.weatherforecast3.models.eventbus.EventSettings;
import com.gartevia.weatherforecast3.models.eventbus.MessageEventSettings;
import com.gartevia.weatherforecast3.services.CheckScreenStateService;
import com.gartevia.weatherforecast3.services.LocationService;
import com.gartevia.weatherforecast3.ui.base.mvp.BasePresenter;
import com.gartevia.weatherforecast3.ui.home.main.MainActivity;
import com.gartevia.weatherforecast3.ui.news.NewsSettings;
import com.obralix.weathersdk.WeatherSdk;
import com.obralix.weathersdk.network.callback.WeatherCallback;
import com.obralix.weathersdk.network.request.WeatherRequest;
import com.obralix.weathersdk.events.AddressEvent;
import com.obralix.weathersdk.events.AddressEventType;
import com.obralix.weathersdk.models.Address;
import com.weather.forecast.app.protest.freeradar.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the navigation view's presenter while also implementing the view-facing contract. Every
 * call to the view is skipped or guarded when getView() returns null.
 */
public class HomeNavigationPresenter extends BasePresenter<NavigationContract.NavigationListener> implements NavigationContract.NavigationView {

    /**
     * Address whose tab is selected, or null before any choice or when no address exists. It is
     * replaced by a fresh lookup whenever the SDK reports that this address changed.
     */
    protected Address currentAddress;
    /**
     * Latest list from the SDK data manager. It is reloaded on refresh and on list-changing
     * events, and replaceAddress patches entries in place.
     */
    protected List<Address> addresses;
    /**
     * Set by selectAddressById so that the next updateSelectedTab keeps that address instead of
     * jumping to the first one. It is cleared once it has been used.
     */
    private boolean pendingSelection;
    /**
     * When false, at most the first three addresses are shown as tabs, and the show-more control
     * reveals the rest.
     */
    private boolean showAllTabs = false;
    /**
     * Becomes true on HOME_SCREEN_READY and never goes back to false. It gates each
     * checkAutoStartManager call made after a settings change.
     */
    private boolean homeReady = false;

    /**
     * Fills the name, version label and website before registering, so a bus event that arrives
     * later can overwrite the website.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getView() != null) {
            getView().setAppName(ContextUtils.getAppName(context));
            getView().setAppVersion(ResourceUtils.getString(context, R.string.app_version) + " 1.10");
            getView().setWebsite(WebsiteConfig.getInstance().getWebsite());
        }
        // Registration must be paired with the unregister in onDestroy, or the bus keeps a
        // reference to this presenter.
        EventBus.getDefault().register(this);
    }

    /**
     * Reloads addresses from the SDK and redraws the tabs. isRefresh is passed on to
     * updateSelectedTab to decide whether the first address gets selected.
     */
    @Override
    public void refreshAddresses(boolean isRefresh) {
        if (getView() == null) return;
        addresses = WeatherSdk.getInstance().getDataManager().getAddresses();
        int visible = View.GONE;
        // With no addresses the SDK is asked to create them, no tab is selected and show-more
        // stays GONE. Setting up tabs is then left to the address events that follow.
        if (AppUtils.isEmpty(addresses)) {
            WeatherSdk.getInstance().getDataManager().initAddresses();
        } else {
            // For example, with 5 addresses and showAllTabs false, showLimitedAddresses shows tabs
            // 0 to 2. With 3 or fewer, the full list is shown either way.
            if (showAllTabs || addresses.size() <= 3) {
                getView().setAddresses(addresses);
            } else {
                showLimitedAddresses();
            }
            // Show-more depends only on the count, not on showAllTabs, so it stays visible while
            // all tabs are expanded.
            if (addresses.size() > 3) {
                visible = View.VISIBLE;
            }
            // The handler is bound to the calling thread's looper. Selection therefore runs in a
            // later message, after setAddresses has returned.
            new Handler().post(() -> updateSelectedTab(isRefresh));
        }
        getView().setShowMoreVisibility(visible);
    }

    /**
     * Chooses which tab to select after a redraw. A pending selection from selectAddressById wins.
     * Otherwise, only when isRefresh is true, the first address is selected and the now tab is
     * asked to scroll to the top.
     */
    private void updateSelectedTab(boolean isRefresh) {
        if (pendingSelection) {
            getView().selectAddress(currentAddress, false);
            pendingSelection = false;
        } else {
            if (getView() != null && isRefresh) {
                currentAddress = addresses.get(0);
                getView().selectAddress(currentAddress, false);
                EventBus.getDefault().post(new MessageEventSettings(EventSettings.SCROLL_TAB_NOW_TO_TOP));
            }
        }
    }

    @Override
    public void setCurrentAddress(Address address) {
        this.currentAddress = address;
    }

    /**
     * Applies the address returned by another screen. isRefresh starts true when no data comes
     * back, becomes the opposite of ON_CLICK_ADDRESS when data is present, and is forced false for
     * request code 112.
     */
    @Override
    public void onActivityResult(Intent data, int requestCode) {
        boolean isRefresh = true;
        if (data != null) {
            if (data.hasExtra("ADDRESS_ID")) {
                // The default is the current id, or 0 with no selection, so a missing value
                // matches the current address and triggers no lookup.
                long id = data.getLongExtra("ADDRESS_ID", currentAddress != null ? currentAddress.getId() : 0);
                if (currentAddress == null || id != currentAddress.getId()) {
                    currentAddress = WeatherSdk.getInstance().getDataManager().getAddressById(id);
                }
            }
            // Picking an address by tapping it sends ON_CLICK_ADDRESS true, which selects the
            // address without the refresh flag.
            isRefresh = !data.getBooleanExtra("ON_CLICK_ADDRESS", false);
        }
        if (requestCode == 112) {
            isRefresh = false;
        }

        getView().selectAddress(currentAddress, isRefresh);
    }

    /**
     * The subscription is never stored, so it runs to completion on its own.
     */
    @SuppressLint("CheckResult")
    @Override
    public void detectCountryCode() {
        // The SIM source runs first, and the network source is subscribed only if the SIM source
        // gives no non-empty value, because first() stops after one item. Empty strings are
        // dropped, and "US" is used when neither source yields a code.
        Observable.concat(getSimCountry(), getNetworkCountry())
                .filter(s -> !TextUtils.isEmpty(s))
                .first("US")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::showLanguageDialog, this::onCountryError);
    }

    /**
     * Any stream error still opens the language dialog, using the "US" fallback.
     */
    private void onCountryError(Throwable throwable) throws Exception {
        showLanguageDialog("US");
    }

    /**
     * Picks the first address, or id 1 when the list is empty, and asks the view to show it.
     * currentAddress changes only when the list has items.
     */
    @Override
    public void selectDefaultAddress() {
        long defaultAddressId = 1;
        if (!AppUtils.isEmpty(addresses)) {
            currentAddress = addresses.get(0);
            if (currentAddress != null) {
                defaultAddressId = currentAddress.getId();
            }
        }
        if (getView() != null) {
            getView().showAddressById(defaultAddressId);
        }
    }

    /**
     * Only records the choice. The tab is selected on the next updateSelectedTab, so this has to
     * be called before refreshAddresses to take effect.
     */
    @Override
    public void selectAddressById(long addressId) {
        currentAddress = WeatherSdk.getInstance().getDataManager().getAddressById(addressId);
        pendingSelection = true;
    }

    /**
     * Like onActivityResult, but it calls the view only when the intent names a different address,
     * and always without the refresh flag.
     */
    @Override
    public void handleIntent(Intent data) {
        if (data != null) {
            if (data.hasExtra("ADDRESS_ID")) {
                long id = data.getLongExtra("ADDRESS_ID", currentAddress != null ? currentAddress.getId() : 0);
                if (currentAddress == null || id != currentAddress.getId()) {
                    currentAddress = WeatherSdk.getInstance().getDataManager().getAddressById(id);
                    getView().selectAddress(currentAddress, false);
                }
            }
        }
    }

    /**
     * Builds the list as "Auto" at 0, English at 1, then the country's default language if it is
     * supported, then the other supported languages sorted. The current language's index becomes
     * the preselected row. If no row matches, row 0 ("Auto") is preselected.
     */
    private void showLanguageDialog(String countryCode) {
        String[] languageKeysArr = ResourceUtils.getStringArray(context, R.array.key_language_support);
        List<String> languageDisplayArr = new ArrayList<>();
        String currentLocale = context.getString(R.string.lbl_auto);
        String defaultLocale = AppUtils.getLanguageByCountry(context, countryCode);
        boolean isContainDefaultLocale = false;
        for (String key : languageKeysArr) {
            Locale locale;
            // Keys with a region are split, so "pt-BR" becomes Locale("pt", "BR"). Each name is
            // written in its own language.
            String[] localeKey = key.split("-");
            if (localeKey.length > 1)
                locale = new Locale(localeKey[0], localeKey[1]);
            else
                locale = new Locale(key);
            if (key.equalsIgnoreCase(LocaleContextWrapper.getLanguage(context))) {
                currentLocale = locale.getDisplayName(locale);
            }
            // English is left out of the sorted part because it is always inserted at index 1
            // below.
            if (!key.equalsIgnoreCase("en")) {
                if (key.equalsIgnoreCase(defaultLocale)) {
                    isContainDefaultLocale = true;
                }
                languageDisplayArr.add(AppUtils.capitalize(locale.getDisplayName(locale)));
            }
        }
        Collections.sort(languageDisplayArr);
        // The default language also stays in its sorted place, so it is listed twice: once near
        // the top and once among the others.
        if (!"en".equalsIgnoreCase(defaultLocale) && isContainDefaultLocale) {
            defaultLocale = new Locale(defaultLocale).getDisplayName(new Locale(defaultLocale));
            languageDisplayArr.add(0, AppUtils.capitalize(defaultLocale));
        }
        languageDisplayArr.add(0, AppUtils.capitalize(new Locale("en").getDisplayName(new Locale("en"))));
        languageDisplayArr.add(0, AppUtils.capitalize(context.getString(R.string.lbl_auto)));
        // currentLocale holds the uncapitalized display name, or the raw "Auto" label. The
        // comparison ignores case, which makes up for the capitalize calls.
        int curIndex = 0;
        int size = languageDisplayArr.size();
        for (int i = 0; i < size; i++) {
            if (languageDisplayArr.get(i).equalsIgnoreCase(currentLocale)) {
                curIndex = i;
                break;
            }
        }
        LocaleContextWrapper.getLanguage(context);
        // Copied into a final local so the dialog callback can compare against it.
        final int initialSelection = curIndex;
        DialogUtils.showLanguageDialog(context, languageDisplayArr, curIndex,
                (dialog, itemView, position, text) -> {
                    // Tapping the language already in use does nothing. The callback returns false
                    // on every path.
                    if (position == initialSelection) return false;
                    // Row 0 stores "auto" and restarts, so the language follows the device again.
                    if (position == 0) {
                        LocaleContextWrapper.setLanguage(context, "auto");
                        showRestartDialog();
                        return false;
                    }
                    // Maps the tapped display text back to a key by rebuilding each supported
                    // locale's own name, the same way the list was built.
                    String language = languageDisplayArr.get(position);
                    for (String key : languageKeysArr) {
                        Locale locale;
                        String[] localeKey = key.split("-");
                        if (localeKey.length > 1)
                            locale = new Locale(localeKey[0], localeKey[1]);
                        else
                            locale = new Locale(key);
                        // Only the first key whose name matches is saved. A name that matches no
                        // key leaves the setting unchanged and shows no restart.
                        if (language.equalsIgnoreCase(locale.getDisplayName(locale))) {
                            LocaleContextWrapper.setLanguage(context, key);
                            showRestartDialog();
                            return false;
                        }
                    }
                    return false;
                });

    }

    /**
     * Copies each stored switch state into the drawer after the base class refreshes.
     */
    @Override
    public void refreshSettings() {
        super.refreshSettings();
        if (getView() != null) {
            getView().setNotificationsChecked(SettingsManager.getInstance().isNotificationsEnabled());
            getView().setWidgetChecked(SettingsManager.getInstance().isWidgetEnabled());
            getView().setLockScreenChecked(SettingsManager.getInstance().isLockScreenEnabled());
            getView().setDarkBackgroundChecked(SettingsManager.getInstance().isDarkBackgroundEnabled());
            getView().setDailyNewsChecked(NewsSettings.isDailyNewsEnabled(context));
        }
    }

    /**
     * Unregisters before the base teardown, so no event reaches a presenter whose view is gone.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Refetches the website once remote config has loaded, since onAttach may have read it
     * earlier.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        if (event == Event.FIREBASE_FETCH_SUCCESS && getView() != null) {
            getView().setWebsite(WebsiteConfig.getInstance().getWebsite());
        }
    }

    /**
     * Handles SDK address events on the main thread. List-changing events reload addresses, redraw
     * the tabs and re-pick the selection. Data-changing events patch one address in place. The
     * remaining cases handle the rate prompt and the start-up steps.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddressEvent event) {
        // Without a view there is nothing to draw, so every event is dropped, including
        // HOME_SCREEN_READY, which then never sets homeReady.
        if (getView() == null || event == null) return;
        long addressId = event.addressId;
        switch (event.type) {
            case DISABLE_CURRENT_LOCATION:
            case ACTIVE_CURRENT_LOCATION:
            case ADDRESS_LIST_CHANGED:
            case DELETE_ADDRESS:
            case CURRENT_LOCATION_DATA_CHANGED:
                // Reloads the list even on delete, so the deleted address is already gone before a
                // fallback selection is made.
                addresses = WeatherSdk.getInstance().getDataManager().getAddresses();
                // Requests fresh weather for the address named by the event. Deletes are skipped
                // inside.
                logAddressEvent(event);
                // Repeats the three-tab rule from refreshAddresses and showLimitedAddresses. For
                // example, 4 addresses with showAllTabs false shows 3 tabs plus show-more.
                int visible = View.GONE;
                if (addresses != null && addresses.size() > 3) {
                    visible = View.VISIBLE;
                }
                if (showAllTabs) {
                    getView().setAddresses(addresses);
                } else {
                    if (!AppUtils.isEmpty(addresses) && addresses.size() > 3) {
                        getView().setAddresses(addresses.subList(0, 3));
                    } else {
                        getView().setAddresses(addresses);
                    }
                }
                getView().setShowMoreVisibility(visible);

                // Turning on current location always selects that address, whatever was selected
                // before.
                if (event.type == AddressEventType.ACTIVE_CURRENT_LOCATION) {
                    currentAddress = WeatherSdk.getInstance().getDataManager().getAddressById(addressId);
                    getView().selectAddress(currentAddress, false);
                    return;
                }
                // Falls back to the first address when nothing is selected, when the selected
                // address was deleted, or when current location was disabled while it was
                // selected; to none when no address is left. isLoadLocalData is true only if
                // something was selected before.
                if (currentAddress == null || ((event.type == AddressEventType.DELETE_ADDRESS) && Long.compare(currentAddress.getId(), event.addressId) == 0)
                        || ((event.type == AddressEventType.DISABLE_CURRENT_LOCATION) && currentAddress.getIsCurrentAddress())) {
                    boolean isLoadLocalData = false;
                    if (currentAddress != null) {
                        isLoadLocalData = true;
                    }
                    // With an empty list, the view receives null to select.
                    currentAddress = AppUtils.isEmpty(addresses) ? null : addresses.get(0);
                    getView().selectAddress(currentAddress, isLoadLocalData);
                    return;
                }

                // Update current address
                if (currentAddress != null && Long.compare(currentAddress.getId(), addressId) == 0) {
                    // A change to the selected address refetches it so the tab shows the new data.
                    // Otherwise the existing selection is simply re-sent to the view.
                    currentAddress = WeatherSdk.getInstance().getDataManager().getAddressById(addressId);
                }
                getView().selectAddress(currentAddress, false);
                break;

            // Weather updates replace one address without redrawing all tabs. An id the SDK no
            // longer knows is ignored.
            case DATA_CHANGED:
            case WEATHER_DATA_CHANGED:
                Address address = WeatherSdk.getInstance().getDataManager().getAddressById(addressId);
                if (address == null) {
                    return;
                }
                // Reselects only when the updated address is the one on screen, so the page shows
                // the new data.
                if (currentAddress != null && Long.compare(currentAddress.getId(), addressId) == 0) {
                    currentAddress = address;
                    getView().selectAddress(currentAddress, false);
                }
                // Also updates the cached list and the matching tab, whether or not it is
                // selected.
                replaceAddress(addressId, address);
                break;

            // getView() was already checked at the top, so this guard is repeated.
            case HIDE_RATE:
                if (getView() != null) {
                    getView().hideRate();
                }
                break;

            // Start-up step: marks the home screen ready, runs the auto-start check, then redraws
            // the tabs with isRefresh true, which selects the first address unless a selection is
            // pending.
            case HOME_SCREEN_READY:
                homeReady = true;

                if (getView() != null) {
                    getView().checkAutoStartManager();
                }
                // With isRefresh true, updateSelectedTab also posts SCROLL_TAB_NOW_TO_TOP.
                refreshAddresses(true);

                // Start location service
                if (context != null && !AppUtils.isServiceRunning(context, LocationService.class)) {
                    // Delayed by 2000 ms, and skipped when the service is already running.
                    new Handler().postDelayed(this::startLocationService, 2000);
                }
                // falls through

            case CHECK_AUTO_START_MANAGER:
                // Reached directly or by falling through from HOME_SCREEN_READY. It runs the
                // auto-start check only once homeReady is set.
                if (getView() != null && homeReady) {
                    getView().checkAutoStartManager();
                    return;
                }
                break;
        }
    }

    /**
     * Runs on the delayed handler, so context is checked again. Any failure to start is printed
     * and ignored.
     */
    private void startLocationService() {
        if (context != null) {
            try {
                // The service is started only below Android O. On newer releases this method does
                // nothing.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    context.startService(new Intent(context, LocationService.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Refreshes the drawer when settings change elsewhere. Unit and format changes redraw the
     * views, lock screen changes resync both switches, and the daily news change resyncs its
     * switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventSettings(MessageEventSettings event) {
        if (event != null && getView() != null) {
            switch (event.event) {
                case TEMPERATURE_UNIT_CHANGED:
                case WIND_SPEED_UNIT_CHANGED:
                case PRESSURE_FORMAT_CHANGED:
                case TIME_FORMAT_CHANGED:
                case DATE_FORMAT_CHANGED:
                case PRECIPITATION_FORMAT_CHANGED:
                    getView().refreshViews();
                    getView().refreshFormats();
                    break;
                case LOCK_SCREEN_ENABLE:
                    // Events marked as coming from navigation were posted by
                    // sendLockScreenSettings in this class. Skipping them avoids resyncing
                    // switches this presenter has just set.
                    if (!event.isFromNavigation()) {
                        getView().setLockScreenChecked(SettingsManager.getInstance().isLockScreenEnabled());
                        getView().setNotificationsChecked(SettingsManager.getInstance().isNotificationsEnabled());
                        if (homeReady) {
                            getView().checkAutoStartManager();
                        }
                    }
                    break;
                case DAILY_WEATHER_NEWS_ENABLE:
                    getView().setDailyNewsChecked(NewsSettings.isDailyNewsEnabled(context));
                    break;
            }
        }
    }

    /**
     * Swaps in the new object at the first entry with a matching id and refreshes that tab. If the
     * id is absent, neither the list nor the view changes.
     */
    private void replaceAddress(long addressId, Address address) {
        int size = addresses.size();
        for (int i = 0; i < size; i++) {
            Address tmp = addresses.get(i);
            if (tmp != null && Long.compare(addressId, tmp.getId()) == 0) {
                addresses.set(i, address);
                getView().updateAddress(address);
                return;
            }
        }
    }

    /**
     * Fires a background weather fetch for the event's address. Its result is only logged here,
     * and the list is not touched.
     */
    private void logAddressEvent(AddressEvent event) {
        // A deleted address can no longer be looked up, so there is nothing to fetch.
        if (event == null || event.type == AddressEventType.DELETE_ADDRESS) return;
        Address address = WeatherSdk.getInstance().getDataManager().getAddressById(event.addressId);
        if (address != null) {
            // The callback only logs: the message on success, or the error text on failure.
            new WeatherRequest(context, new WeatherCallback() {
                @Override
                public void onSuccess(String message, long dataSize) {
                    Logger.debug(message);
                }

                @Override
                public void onError(String message, long reqTime) {
                    Logger.error(message);
                }
            }).fetch(address.getLatitude(), address.getLongitude(), address.getId());
        }
    }

    /**
     * Turns the lock screen on once permission is held. Otherwise it puts the switch back off and
     * leaves the setting unchanged.
     */
    @Override
    public void onLockScreenRequested() {
        if (LockScreenManager.getInstance().hasPermission(context)) {
            enableLockScreen(true);
        } else {
            if (getView() != null) {
                getView().setLockScreenChecked(false);
            }
        }
    }

    /**
     * Reacts to the lock screen switch. Turning it on enables it directly when permission is held
     * and otherwise requests permission. Turning it off first asks for confirmation.
     */
    @Override
    public void setLockScreen(boolean isShowLockScreen) {
        boolean isInitLockScreen = SettingsManager.getInstance().isLockScreenEnabled();
        // Nothing happens when the switch already matches the stored setting, such as when it is
        // set from refreshSettings.
        if (isInitLockScreen == isShowLockScreen)
            return;

        // Being off means the user is turning it on.
        if (!isInitLockScreen) {
            if (LockScreenManager.getInstance().hasPermission(context)) {
                enableLockScreen(isShowLockScreen);
                return;
            } else {
                // Only asks for permission. The setting stays off and the tapped switch goes back off.
                LockScreenManager.getInstance().requestPermission(context);
                getView().setLockScreenChecked(false);
            }
        } else {
            // The first callback confirms: it disables the setting, broadcasts the change and
            // stops the screen-state service. The second callback cancels and puts the switch back
            // on.
            DialogUtils.showDisableLockScreenDialog(context, (dialog, action) -> {
                        SettingsManager.getInstance().setLockScreenEnabled(false);
                        sendLockScreenSettings();
                        context.stopService(new Intent(context, CheckScreenStateService.class));

                        if (getView() != null) {
                            if (homeReady) {
                                getView().checkAutoStartManager();
                            }
                        }
                    },
                    (dialog, action) -> {
                        // The stored setting is still enabled here, so the switch is made to agree
                        // with it again.
                        if (getView() != null) {
                            getView().setLockScreenChecked(true);
                        }
                    });
        }
    }

    /**
     * Saves the setting, then starts or stops WidgetUtils to match. The auto-start check follows
     * only after start-up.
     */
    @Override
    public void setNotificationsEnabled(boolean isNotifications) {
        SettingsManager.getInstance().setNotificationsEnabled(isNotifications);
        if (isNotifications) {
            WidgetUtils.start();
        } else {
            WidgetUtils.stop();
        }

        if (getView() != null && homeReady) {
            getView().checkAutoStartManager();
        }
    }

    /**
     * Saves the widget setting, then enables or disables the widgets to match. The auto-start
     * check follows only after start-up.
     */
    @Override
    public void setWidgetEnabled(boolean isWidgetEnabled) {
        // This step runs before the new value is saved, and only when turning the widget on while
        // notifications are off.
        if (isWidgetEnabled && !SettingsManager.getInstance().isNotificationsEnabled()) {
            SettingsHelper.onWidgetEnabled();
        }

        SettingsManager.getInstance().setWidgetEnabled(isWidgetEnabled);
        if (isWidgetEnabled) {
            WidgetUtils.enable(context);
        } else {
            WidgetUtils.disable(context);
        }

        if (getView() != null) {
            if (homeReady) {
                getView().checkAutoStartManager();
            }
        }
    }

    /**
     * Turning on saves the setting and shows the daily news dialog, but only if it was off.
     * Turning off either disables directly through MainActivity or asks for confirmation first.
     */
    @Override
    public void setDailyNews(boolean isEnabled) {
        if (isEnabled) {
            if (!NewsSettings.isDailyNewsEnabled(context)) {
                NewsSettings.setDailyNewsEnabled(context, true);
                DialogUtils.showDailyNewsDialog(context, false);
            }
        } else {
            if (NewsSettings.isDailyNewsEnabled(context)) {
                // Disabling without a dialog is possible only when the context is MainActivity and
                // its controller reports it is available.
                if (context instanceof MainActivity && ((MainActivity) context).getDailyNewsController().isAvailable()) {
                    NewsSettings.setDailyNewsEnabled(context, false);
                    ((MainActivity) context).getDailyNewsController().setEnabled(false);
                } else {
                    // After the dialog closes, the switch is resynced to whatever the setting then
                    // holds, whether or not it was changed.
                    DialogUtils.showDisableDailyNewsDialog(context, dialog -> onDailyNewsDismissed(dialog));
                }
            }
        }
    }

    /**
     * Called only through the lambda above, and the dialog argument is ignored.
     */
    @SuppressWarnings(value = "unused")
    private void onDailyNewsDismissed(DialogInterface dialog) {
        if (getView() != null)
            getView().setDailyNewsChecked(NewsSettings.isDailyNewsEnabled(context));
    }

    /**
     * Saves the setting, posts it on the bus, updates the notification and redraws the drawer.
     */
    @Override
    public void setDarkBackground(boolean isEnabled) {
        SettingsManager.getInstance().setDarkBackgroundEnabled(isEnabled);
        // The posted object is the bare enum value rather than an AddressEvent, so it reaches
        // subscribers of AddressEventType and not onMessageEvent.
        EventBus.getDefault().post(AddressEventType.DARK_BACKGROUND_ENABLE);
        AppUtils.updateNotification(context);
        if (getView() != null) {
            getView().refreshViews();
        }
    }

    /**
     * Falls back to the first stored address without changing currentAddress, and returns 0 when
     * there is none.
     */
    @Override
    public long getCurrentAddressId() {
        if (currentAddress != null) {
            return currentAddress.getId();
        }
        // This local list shadows the field, so the SDK is read directly even if the cached list
        // is old.
        List<Address> addresses = WeatherSdk.getInstance().getDataManager().getAddresses();
        if (!AppUtils.isEmpty(addresses)) {
            return addresses.get(0).getId();
        }
        return 0;
    }

    /**
     * Expands to every address. Show-more visibility is left as it is.
     */
    @Override
    public void showAllAddresses() {
        if (getView() != null) {
            showAllTabs = true;
            getView().setAddresses(addresses);
        }
    }

    /**
     * Collapses the tabs to the first three, or shows the whole list when it has three or fewer
     * entries.
     */
    @Override
    public void showLimitedAddresses() {
        if (getView() != null) {
            showAllTabs = false;
            // subList returns a view backed by addresses rather than a separate list.
            if (!AppUtils.isEmpty(addresses) && addresses.size() > 3) {
                getView().setAddresses(addresses.subList(0, 3));
            } else {
                getView().setAddresses(addresses);
            }
        }
    }

    /**
     * Saves the lock screen state, syncs the switch, broadcasts the change and then runs the
     * auto-start check after start-up.
     */
    private void enableLockScreen(boolean isShowLockScreen) {
        SettingsManager.getInstance().setLockScreenEnabled(isShowLockScreen);
        if (getView() != null) {
            getView().setLockScreenChecked(isShowLockScreen);
        }

        // Enabling shows a toast and starts the screen-state service. Disabling calls
        // requestPermission instead.
        if (isShowLockScreen) {
            Toast.makeText(context, R.string.msg_lock_screen_on, Toast.LENGTH_LONG).show();
            BaseApplication.startScreenStateService(context);
        } else {
            LockScreenManager.getInstance().requestPermission(context);
        }
        sendLockScreenSettings();

        if (getView() != null) {
            if (homeReady) {
                getView().checkAutoStartManager();
            }
        }
    }

    /**
     * Posts LOCK_SCREEN_ENABLE marked as coming from navigation, so this presenter's own handler
     * skips it.
     */
    private void sendLockScreenSettings() {
        MessageEventSettings event = new MessageEventSettings(EventSettings.LOCK_SCREEN_ENABLE);
        event.setFromNavigation(true);
        EventBus.getDefault().post(event);
    }

    /**
     * Country code from the saved setting, or else looked up over the network.
     */
    private Observable<String> getNetworkCountry() {
        return Observable.create(HomeNavigationPresenter::emitNetworkCountry);
    }

    /**
     * Emits the saved network country as stored, or fetches it once, saves it and emits it in
     * lower case. It always completes. Errors emit "" or nothing, and the filter drops an empty
     * value.
     */
    private static void emitNetworkCountry(ObservableEmitter<String> subscriber) throws Exception {
        String country = "";
        try {
            country = SettingsManager.getInstance().getNetworkCountry();
            // A saved value skips the network call completely. A null value would throw here, and
            // the outer catch then emits "".
            if (country.isEmpty()) {
                try {
                    country = new CountryApi().get("http://gsp1.apple.com/pep/gcc");
                    // Save network Country
                    if (country != null && !country.isEmpty()) {
                        // The fetched value is saved before it is lowercased, so a later run emits
                        // the saved text without the lowercasing.
                        SettingsManager.getInstance().setNetworkCountry(country);
                    }

                    if (country != null) {
                        country = country.toLowerCase();
                        subscriber.onNext(country);
                    }
                } catch (Exception e) {
                    // A failed fetch is logged and emits nothing, so the stream moves to "US".
                    Logger.error(e);
                }
            } else {
                subscriber.onNext(country);
            }
        } catch (Exception e) {
            // An empty value is emitted rather than an error, so detectCountryCode's filter drops
            // it.
            subscriber.onNext("");
        }
        // Completion is needed for concat and first() to finish when nothing usable was emitted.
        subscriber.onComplete();
    }

    /**
     * Country code from the SIM card, or else from the mobile network.
     */
    private Observable<String> getSimCountry() {
        return Observable.create(this::emitSimCountry);
    }

    /**
     * Emits a two-letter lowercase country from the SIM, or else from the network unless the phone
     * is CDMA. Otherwise it emits nothing and completes. It reads context on the io thread.
     */
    private void emitSimCountry(ObservableEmitter<String> subscriber) throws Exception {
        String simCountry = "";
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            // Without a telephony service nothing is emitted, so detectCountryCode moves on to the
            // network source.
            if (telephonyManager != null) {
                // Get Country From SIM
                simCountry = telephonyManager.getSimCountryIso();
                // Only two-letter codes count. For example, "US" becomes "us", while an empty or
                // longer value falls through to the network check.
                if (simCountry != null && simCountry.length() == 2) {
                    simCountry = simCountry.toLowerCase(Locale.US);
                    subscriber.onNext(simCountry);
                } else if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // network country is not used on CDMA phones
                    simCountry = telephonyManager.getNetworkCountryIso();
                    if (simCountry != null && simCountry.length() == 2) {
                        simCountry = simCountry.toLowerCase(Locale.US);
                        subscriber.onNext(simCountry);
                    }
                }
            }
        } catch (Exception e) {
            // Failures emit "", which the filter drops.
            subscriber.onNext("");
        }
        subscriber.onComplete();
    }

    /**
     * Shows a dialog the user cannot dismiss, then restarts 3000 ms later.
     */
    private void showRestartDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(context).content(R.string.msg_restart_to_change_config).cancelable(false).canceledOnTouchOutside(false).show();
        // Runs on the calling thread's looper, which holds the dialog until the restart.
        new Handler().postDelayed(() -> onRestartConfirmed(dialog), 3000L);
    }

    /**
     * Re-applies the widget and notification under the new language before the process exits.
     */
    private void onRestartConfirmed(MaterialDialog dialog) {
        dialog.dismiss();

        if (SettingsManager.getInstance().isWidgetEnabled()) {
            WidgetUtils.enable(context);
        }
        AppUtils.updateNotification(context);

        // Restart
        restartApplication(context);
    }

    /**
     * Schedules a relaunch of the launcher activity, then ends the process. If the context,
     * package manager or launch intent is missing, or any step throws, it only logs and the app
     * keeps running.
     */
    private void restartApplication(Context context) {
        try {
            if (context != null) {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    Intent mStartActivity = pm.getLaunchIntentForPackage(context.getPackageName());
                    if (mStartActivity != null) {
                        // FLAG_ACTIVITY_CLEAR_TOP is added to the launch intent before it is
                        // wrapped in a PendingIntent.
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        int mPendingIntentId = 223344;
                        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same
                        // request code.
                        PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
                        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        // Relaunch shortly after the process is killed
                        if (mgr != null) {
                            // The alarm fires 100 ms from now on the wall clock. If AlarmManager
                            // is null, the process still exits without a relaunch.
                            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
                        }
                        // Exits the whole process. Nothing after this line in the current flow
                        // runs.
                        System.exit(0);
                    } else {
                        Logger.error("Was not able to restart application, mStartActivity null");
                    }
                } else {
                    Logger.error("Was not able to restart application, PM null");
                }
            } else {
                Logger.error("Was not able to restart application, Context null");
            }
        } catch (Exception ex) {
            // Any exception is logged without details, and the restart is abandoned.
            Logger.error("Was not able to restart application");
        }
    }
}
