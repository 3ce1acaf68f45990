/*
 * Runs the home screen's startup and lifetime: onCreate starts a self-repeating weather refresh, a
 * splash countdown that waits for the startup interstitial, ad loading, three system broadcast
 * receivers and EventBus registration, and onDestroy stops the receivers, the refresh loop, the
 * countdown and the EventBus subscription. Startup continues in showInterstitialOrFinish, either
 * at once or later from the interstitial's onAdOpened, into requestLocationAccess, which checks
 * network, permission and location service before asking fetchCurrentLocation for a fix. Where
 * permission or the location service is missing, several paths fall back to reverseGeocode
 * instead. The paused, pendingLocationRefresh and interstitial flags are shared between lifecycle
 * calls, ad listeners, receivers and location callbacks.
 */
package com.gartevia.weatherforecast3.ui.home.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.utility.Logger;
import com.utility.NetworkUtils;
import com.utility.PermissionUtils;
import com.google.android.gms.ads.InterstitialAd;
import com.gartevia.weatherforecast3.AppConfig;
import com.gartevia.weatherforecast3.BaseApplication;
import com.gartevia.weatherforecast3.helper.ActivityHelper;
import com.gartevia.weatherforecast3.settings.SettingsManager;
import com.gartevia.weatherforecast3.utils.AppUtils;
import com.gartevia.weatherforecast3.utils.DialogUtils;
import com.gartevia.weatherforecast3.utils.ServiceUtils;
import com.gartevia.weatherforecast3.utils.ResourceUtils;
import com.gartevia.weatherforecast3.utils.ads.AdHolder;
import com.gartevia.weatherforecast3.utils.ads.AdLoader;
import com.gartevia.weatherforecast3.models.eventbus.EventSettings;
import com.gartevia.weatherforecast3.models.eventbus.MessageEventSettings;
import com.gartevia.weatherforecast3.services.CheckScreenStateService;
import com.gartevia.weatherforecast3.ui.base.mvp.BasePresenter;
import com.obralix.lib.SdkInitializer;
import com.obralix.weathersdk.WeatherSdk;
import com.obralix.weathersdk.events.AddressEvent;
import com.obralix.weathersdk.events.AddressEventType;
import com.obralix.weathersdk.location.LocationFinder;
import com.obralix.weathersdk.location.LocationFinderCallback;
import com.obralix.weathersdk.network.callbacks.GeocodeCallback;
import com.obralix.weathersdk.network.callback.WeatherCallback;
import com.obralix.weathersdk.network.tasks.GeocoderTask;
import com.obralix.weathersdk.network.request.WeatherRequest;
import com.obralix.weathersdk.models.Address;
import com.weather.forecast.app.protest.freeradar.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePresenter
        extends BasePresenter<HomeContract.View>
        implements HomeContract.Presenter {
    /**
     * Static, so shared by all instances: onCreate resets it to false and hideRatePrompt sets it
     * on offline start, location errors, weather errors and geocode errors.
     */
    public static boolean rateHidden;
    /**
     * Set only just before the startup interstitial is shown. The listener's onAdOpened() override resumes
     * startup only while this flag is set.
     */
    private volatile boolean interstitialPending = false;
    /**
     * Set by handleExit so the listener's onAdClosed() override opens the exit dialog afterwards.
     */
    private volatile boolean exitDialogPending = false;
    /**
     * Created at construction, so it posts to the looper of the constructing thread; it carries
     * refreshTask until onDestroy removes it.
     */
    private final Handler handler = new Handler();
    /**
     * Fetches weather for each active address and then reposts itself, so one post keeps it
     * running until removeCallbacks; restartRefreshTimer removes before posting so only one chain
     * runs.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            fetchWeatherForAddresses(WeatherSdk.getInstance().getRepository().getActiveAddresses());
            handler.postDelayed(this, 15 * 60 * 1000); // every 15 minutes
        }
    };
    /**
     * When the network comes back, it drops the network dialog and re-detects location or reloads
     * home content, then restarts the refresh loop; when it goes away, it hides progress and shows
     * a toast.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Works from the presenter's context, not the receiver's parameter, and ignores any
            // action other than CONNECTIVITY_ACTION.
            if (HomePresenter.this.context != null && intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (getView() == null) return;
                boolean hasInternet = NetworkUtils.isConnected(HomePresenter.this.context);
                if (hasInternet) {
                    if (networkDialog != null && networkDialog.isShowing()) {
                        networkDialog.dismiss();
                    }
                    boolean currentLocationEnabled = SettingsManager.getInstance().isCurrentLocationEnabled();
                    Address address = WeatherSdk.getInstance().getRepository().getCurrentAddress();
                    // Re-detection runs only with the current-location setting on and no named
                    // current address; for example, an address with an empty name and the setting
                    // on goes through geocoding, while a named one just reloads content.
                    if ((address == null || TextUtils.isEmpty(address.getAddressName()))
                            && currentLocationEnabled) {
                        // An existing but unnamed address is announced by id as a list change
                        // before geocoding starts.
                        if (address != null) {
                            AddressEvent msg = new AddressEvent(AddressEventType.ADDRESS_LIST_CHANGED);
                            msg.addressId = address.getId();
                            EventBus.getDefault().post(msg);
                        }
                        // Progress is shown only when there is no position at all: no address, or
                        // latitude and longitude both exactly 0.
                        if (address == null
                                || (address.getLatitude() == 0 && address.getLongitude() == 0)) {
                            getView().showProgress(HomePresenter.this.context.getString(R.string.alert_detecting_data));
                        }
                        reverseGeocode();
                    } else {
                        showHomeContent();
                    }
                    // Runs in both online branches, so weather is fetched now and the 15-minute
                    // schedule counts from this moment.
                    restartRefreshTimer();
                } else {
                    getView().hideProgress();
                    Toast.makeText(HomePresenter.this.context, ResourceUtils.getString(HomePresenter.this.context, R.string.network_not_found), Toast.LENGTH_LONG).show();
                }
            }
        }
    };
    /**
     * On a location provider change, it closes the location-service dialog once the service is on
     * again and asks for a new fix if the current-location setting is on.
     */
    private BroadcastReceiver providerReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (AppUtils.isLocationServiceEnabled(HomePresenter.this.context) && locationServiceDialog != null && locationServiceDialog.isShowing()) {
                locationServiceDialog.dismiss();
            }

            if (SettingsManager.getInstance().isCurrentLocationEnabled()) {
                fetchCurrentLocation();
            }
        }
    };

    /**
     * ACTION_TIME_TICK arrives once a minute; each tick is forwarded as a TIME_CLOCK settings
     * event.
     */
    private BroadcastReceiver clockReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            EventBus.getDefault().post(new MessageEventSettings(EventSettings.TIME_CLOCK));
        }
    };
    /**
     * Last intent passed to handleIntent; handleLaunchExtras reads its extras later in startup.
     */
    private Intent intent;
    /**
     * Set by onPause, markPaused and the widget-settings extra, cleared only by onResume; while
     * set, the startup countdown keeps waiting and no startup interstitial is shown.
     */
    private boolean paused;
    private MaterialDialog networkDialog;
    private MaterialDialog locationServiceDialog;
    private LocationFinder locationFinder;
    /**
     * Set by requestCurrentLocation; passed to loadAddresses and cleared when a fix arrives, or
     * cleared early by onLocationRetry.
     */
    private boolean pendingLocationRefresh;
    /**
     * Set from the OPEN_APP_SETTINGS extra or setOpenSettings and checked one second after startup
     * continues.
     */
    private boolean openSettings;
    private com.google.android.gms.ads.AdView bannerAd;
    private InterstitialAd interstitialAd;
    /**
     * Counts showInterstitialIfDue calls while ads are enabled, whether or not an ad was shown.
     */
    private int adCounter;
    /**
     * True once showInterstitialIfDue has shown an ad; handleExit then goes straight to the exit
     * dialog.
     */
    private boolean adShown;
    /**
     * Startup countdown; cancelled when it stops waiting early and again in onDestroy.
     */
    private CountDownTimer pollTimer;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        rateHidden = false;
        // The first run happens on the next turn of the looper, so weather is fetched right after
        // start and then every 15 minutes.
        handler.post(refreshTask); // start weather auto refresh

        WeatherSdk.getInstance().loadFamousCities(this.context);
        startLoadingTimer();

        // Ads load only if enabled and online at creation; analytics and the native ad wait a
        // further 2000 ms.
        if (AppConfig.adsEnabled && NetworkUtils.isConnected(this.context)) {
            new Thread(() -> {
                initInterstitial();
            }).run();
            new Thread(() -> {
                initBanner();
            }).run();
            new Handler().postDelayed(() -> {
                initSdksAndAds();
            }, 2000);
        }

        // Runs before the receivers are registered, so the first network check and possible dialog
        // come from here.
        checkInitialState();

        if (SettingsManager.getInstance().isJobSchedulingEnabled()) {
            ServiceUtils.scheduleJobs();
        }

        // The background service is started only below Android O; scheduled jobs are the other
        // path.
        if (SettingsManager.getInstance().isBackgroundServiceEnabled() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            ServiceUtils.startBackgroundService(this.context);
        }

        // CONNECTIVITY_ACTION is a sticky broadcast, so registering usually delivers the current
        // state at once and runs one branch of connectivityReceiver.
        this.context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        this.context.registerReceiver(clockReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        this.context.registerReceiver(providerReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        // Needed for onMessageEvent to receive AddressEvent posts; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    private void initInterstitial() {
        loadInterstitialAd();
    }

    private void initBanner() {
        loadBannerAd();
    }

    private void initSdksAndAds() {
        initAnalytics();
        loadNativeAd();
    }

    @Override
    public void onDestroy() {
        // Errors from unregistering are printed and teardown goes on.
        try {
            this.context.unregisterReceiver(connectivityReceiver);
            this.context.unregisterReceiver(clockReceiver);
            this.context.unregisterReceiver(providerReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The refresh loop and the start-up timer end with the screen.
        handler.removeCallbacks(refreshTask);
        pollTimer.cancel();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread; only ACTIVE_CURRENT_LOCATION is handled and all other event
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddressEvent message) {
        if (message != null) {
            if (message.type == AddressEventType.ACTIVE_CURRENT_LOCATION) {
                if (!SettingsManager.getInstance().isCurrentLocationEnabled() ||
                        !NetworkUtils.isConnected(this.context)) {
                    return;
                }

                // The finder is built once and reused, with the callbacks of fetchCurrentLocation.
                fetchCurrentLocation();
            }
        }
    }

    /**
     * Online with the current-location setting on and no current address, it geocodes; online with
     * an address present, it does nothing; offline, it shows the network dialog and hides the rate
     * prompt.
     */
    private void checkInitialState() {
        if (NetworkUtils.isConnected(this.context)) {
            if (SettingsManager.getInstance().isCurrentLocationEnabled() && WeatherSdk.getInstance().getRepository().getCurrentAddress() == null) {
                reverseGeocode();
            }
        } else {
            showNetworkDialog();
            hideRatePrompt();
        }
    }

    private void initAnalytics() {
        try {
            // Failures are logged so that ad loading and startup go on.
            SdkInitializer.init(this.context);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    private void loadNativeAd() {
        // The view is kept in the static AdHolder.bannerView, which the listener hides on failure
        // and shows on load.
        AdHolder.bannerView = AdLoader.loadNativeAd(this.context, new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                AdHolder.bannerView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdHolder.bannerView.setVisibility(View.VISIBLE);
            }
        });

        // The view is asked to show the banner only while attached.
        if (getView() != null) {
            getView().showBannerAd();
        }
    }

    private void startLoadingTimer() {
        if (getView() != null) {
            getView().showSplash();
        }

        // splash duration, plus the time given to the interstitial to load
        long timeout = (AppConfig.skipAdWait ? 0 : 5000)
                + 2000;

        // Ticks every 100 ms, so a ready interstitial is picked up within about a tenth of a
        // second.
        pollTimer = new CountDownTimer(timeout, 100) {
            public void onTick(long millisUntilFinished) {
                // The wait is kept only while an interstitial exists and is still loading or the
                // screen is paused; with no ad (ads off, offline at start, or load failed), the
                // first tick ends it.
                boolean shouldWait = interstitialAd != null && (!interstitialAd.isLoaded() || paused);
                if (!shouldWait) {
                    // Cancelling first stops onFinish from calling showInterstitialOrFinish a
                    // second time.
                    pollTimer.cancel();
                    showInterstitialOrFinish();
                } else if (timeout - millisUntilFinished >= 2000
                        && getView() != null) {
                    getView().hideSplash();
                }
            }

            // At the deadline, the ad is shown only if it has loaded and the screen is not paused;
            // otherwise startup goes on without it.
            public void onFinish() {
                showInterstitialOrFinish();
            }
        };
        pollTimer.start();
    }

    private void showInterstitialOrFinish() {
        // With the view gone, startup stops here and location access is never requested.
        if (getView() == null) return;
        if (!paused && interstitialAd != null && interstitialAd.isLoaded()) {
            // The flag is set before showing so the listener's onAdOpened() override can continue startup
            // afterwards.
            interstitialPending = true;
            interstitialAd.show();
        } else {
            // Without an ad, startup goes on at once here instead of in onAdOpened.
            requestLocationAccess();
            getView().hideProgress();
        }

        getView().hideSplash();
    }

    private void loadInterstitialAd() {
        if (!AppConfig.adsEnabled ||
                !NetworkUtils.isConnected(this.context)) {
            return;
        }

        // One listener serves both the startup show (onAdOpened) and the exit show (onAdClosed); a
        // load failure nulls the field, which ends the countdown's wait on its next tick.
        interstitialAd = AdLoader.loadInterstitialAd(this.context, new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                interstitialAd = null;
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Only handleExit sets this flag, so closing a startup or periodic interstitial
                // does not open the exit dialog.
                if (exitDialogPending) {
                    exitDialogPending = false;
                    DialogUtils.showExitDialog(context, bannerAd, this::finishFromDialog);
                }
            }

            // Finishes at once, unlike the 150 ms delay on the exit path without an ad.
            private void finishFromDialog(MaterialDialog dialog, DialogAction action) {
                if (getView() != null) {
                    getView().finish();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Ads shown by showInterstitialIfDue or handleExit leave the flag unset, so
                // opening them does not run startup again.
                if (!interstitialPending) return;
                interstitialPending = false;
                if (getView() != null) {
                    getView().hideProgress();
                }

                requestLocationAccess();
            }
        });
    }

    private void loadBannerAd() {
        if (!AppConfig.adsEnabled) {
            return;
        }

        // The same view is later handed to the exit dialog.
        bannerAd = AdLoader.loadBannerAd(this.context, new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (bannerAd != null) {
                    bannerAd.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (bannerAd != null) {
                    bannerAd.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Continues startup: online, it asks for permission if missing, shows the location-service
     * dialog once if the service is off, or else requests a fix; offline, it skips location but
     * still runs the screen-state, launch-extra and startup-dialog steps.
     */
    private void requestLocationAccess() {
        if (NetworkUtils.isConnected(this.context)) {
            if (PermissionUtils.hasLocationPermission(this.context)) {
                if (!AppUtils.isLocationServiceEnabled(this.context) && SettingsManager.getInstance().isFirstLocationCheck()) {
                    // The flag is cleared before showing, so later startups skip this dialog while
                    // it stays false and go to requestLocationOrFetch.
                    SettingsManager.getInstance().setFirstLocationCheck(false);
                    showLocationServiceDialog();

                } else {
                    requestLocationOrFetch();
                }
            } else {
                PermissionUtils.requestLocationPermission(this.context);
            }
        }

        initScreenStateService();

        handleLaunchExtras();

        DialogUtils.showStartupDialogs(context, true);
        // Casts the context, so the presenter must be created with an Activity.
        ActivityHelper.init((Activity) this.context);
    }

    private void showLocationServiceDialog() {
        // Built once and reused; skipping still asks for a fix, while the other button opens the
        // system location settings.
        if (locationServiceDialog == null) {
            locationServiceDialog = DialogUtils.createLocationServiceDialog(this.context,
                    this::onLocationServiceSkip, this::onLocationServiceSettings);
        }
        locationServiceDialog.show();
    }

    private void onLocationServiceSettings(MaterialDialog dialog, DialogAction action) {
        getView().openLocationSettings();
    }

    private void onLocationServiceSkip(MaterialDialog dialog, DialogAction action) {
        fetchCurrentLocation();
    }

    /**
     * Only the presence of the OPEN_APP_SETTINGS key matters, not its value; the check runs after
     * 1000 ms, so a setOpenSettings call before then also counts.
     */
    private void handleLaunchExtras() {
        if (this.intent != null) {
            Bundle bundle = this.intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("OPEN_APP_SETTINGS")) {
                    openSettings = true;
                }
            }
        }
        new Handler().postDelayed(() -> {
            openAppSettingsIfRequested();
        }, 1000);
    }

    private void openAppSettingsIfRequested() {
        if (openSettings) {
            getView().openAppSettings();
        }
    }

    private void initScreenStateService() {
        // The lock-screen setting decides on each startup whether the screen-state service is
        // started or stopped.
        if (SettingsManager.getInstance().isLockScreenEnabled()) {
            BaseApplication.startScreenStateService(this.context);
        } else {
            this.context.stopService(new Intent(this.context, CheckScreenStateService.class));
        }
    }

    private void fetchCurrentLocation() {
        if (!SettingsManager.getInstance().isCurrentLocationEnabled() ||
                !NetworkUtils.isConnected(this.context)) {
            return;
        }

        // The finder and its callback are created on first use and reused for every later request.
        if (locationFinder == null) {
            locationFinder = new LocationFinder(this.context, new LocationFinderCallback() {
                @Override
                public void onLocationFound(long addressId) {
                    if (getView() != null) {
                        // A refresh asked for by the user passes true once; clearing the flag
                        // makes later automatic fixes pass false.
                        getView().loadAddresses(pendingLocationRefresh);
                        pendingLocationRefresh = false;

                        getView().hideProgress();
                        WeatherSdk.getInstance()
                                .cacheCountry(context);
                    }
                }

                @Override
                public void onLocationError(Exception e) {
                    if (getView() != null) {
                        getView().hideProgress();
                    }
                    // A failed fix hides progress and the rate prompt but keeps any pending
                    // refresh flag.
                    hideRatePrompt();
                }
            });
        }

        locationFinder.requestLocation(this.context);
    }


    /**
     * With the location service on but the mode not high accuracy, it offers to change the mode or
     * retry; in every other case, including service off, it asks for a fix directly.
     */
    private void requestLocationOrFetch() {
        if (!isLocationEnabled() && AppUtils.isLocationServiceEnabled(this.context)) {
            DialogUtils.showLocationModeDialog(this.context,
                    this::onLocationSettingsPositive,
                    this::onLocationRetry);
        } else {
            fetchCurrentLocation();
        }
    }

    private void onLocationSettingsPositive(MaterialDialog dialog, DialogAction action) {
        getView().openLocationSettings();
    }

    /**
     * After retrying, a pending user refresh is dropped and progress hidden at once, so the coming
     * fix loads without the refresh flag.
     */
    private void onLocationRetry(MaterialDialog dialog, DialogAction action) {
        fetchCurrentLocation();

        if (pendingLocationRefresh && getView() != null) {
            pendingLocationRefresh = false;
            getView().hideProgress();
        }
    }

    /**
     * On KitKat and later, only LOCATION_MODE_HIGH_ACCURACY counts, and a missing setting reads as
     * off; earlier versions count any non-empty list of allowed providers.
     */
    private boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = Settings.Secure.LOCATION_MODE_OFF;
            try {
                locationMode = Settings.Secure.getInt(this.context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                Logger.log(e);
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF && locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
        } else {
            String locationProviders = Settings.Secure.getString(this.context.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Does nothing without a context, with no addresses or when offline; otherwise it sends one
     * request per non-null address by latitude, longitude and id.
     */
    private void fetchWeatherForAddresses(List<Address> addresses) {

        if (context == null || AppUtils.isEmpty(addresses) || !NetworkUtils.isConnected(this.context)) {
            return;
        }

        for (Address address : addresses) {
            if (address != null) {
                WeatherRequest weatherRequest = new WeatherRequest(this.context, new WeatherCallback() {
                    @Override
                    public void onSuccess(String result, long addressId) {
                        Logger.log(addressId);
                    }

                    @Override
                    public void onError(String msg, long addressId) {
                        Logger.logError(msg);
                        hideRatePrompt();
                    }
                });
                weatherRequest.fetch(address.getLatitude(), address.getLongitude(), address.getId());
            }
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        // Stored even when null, so handleLaunchExtras sees the latest intent.
        this.intent = intent;
        if (this.intent != null) {
            if (this.intent.hasExtra("ADDRESS_ID")) {
                // hasExtra was checked first, so the 0 default is used only if the extra holds a
                // non-long value.
                Long addressId = this.intent.getLongExtra("ADDRESS_ID",
                        0);
                Address address = WeatherSdk.getInstance().getRepository().getAddressById(addressId);
                if (address != null) {
                    if (getView() != null) {
                        getView().showAddress(address, false);
                    }
                }
            }

            if (this.intent.hasExtra("OPEN_WIDGET_SETTINGS")) {
                // Pausing keeps the startup countdown from showing the interstitial until onResume
                // clears the flag.
                paused = true;
                if (getView() != null) {
                    getView().openWidgetSettings();
                }
            }
        }
    }

    /**
     * Offline, it shows the network dialog; online, with the current-location setting on, it may
     * show the location-service dialog and then, with no current address, requests a fix or
     * geocodes, or else restarts the refresh loop.
     */
    @Override
    public void checkNetworkAndLocation() {
        if (!NetworkUtils.isConnected(this.context)) {
            showNetworkDialog();
        } else {
            if (networkDialog != null && networkDialog.isShowing()) {
                networkDialog.dismiss();
            }

            if (SettingsManager.getInstance().isCurrentLocationEnabled()) {
                if (PermissionUtils.hasLocationPermission(this.context) && !AppUtils.isLocationServiceEnabled(this.context)) {
                    // This dialog and the geocode fallback below can both run in the same call.
                    showLocationServiceDialog();
                }

                if (WeatherSdk.getInstance()
                        .getRepository()
                        .getCurrentAddress() == null) {
                    if (AppUtils.isLocationServiceEnabled(this.context)
                            && PermissionUtils.hasLocationPermission(this.context)) {
                        requestLocationOrFetch();
                    } else {
                        reverseGeocode();
                    }
                } else {
                    restartRefreshTimer();
                }
            }
        }
    }

    /**
     * Removing before posting keeps a single refresh chain; the new run fetches at once and the
     * view reloads its data.
     */
    private void restartRefreshTimer() {
        handler.removeCallbacks(refreshTask);
        handler.post(refreshTask);
        if (getView() != null) {
            getView().reloadData();
        }
    }

    @Override
    public void detectCurrentLocation() {
        // With the location service off, it geocodes without checking permission.
        if (AppUtils.isLocationServiceEnabled(this.context)) {
            getView().showProgress(this.context.getString(R.string.alert_detecting_data));
            requestLocationOrFetch();
        } else {
            reverseGeocode();
        }
    }

    @Override
    public void requestCurrentLocation() {
        // Set before any check, so it stays set if the call ends in a dialog or a permission
        // request, and the next fix reloads with refresh true.
        this.pendingLocationRefresh = true;
        if (NetworkUtils.isConnected(this.context)) {
            if (PermissionUtils.hasLocationPermission(this.context)) {
                if (AppUtils.isLocationServiceEnabled(this.context)) {
                    getView().showProgress(this.context.getString(R.string.alert_detecting_data));
                    requestLocationOrFetch();
                } else {
                    showLocationServiceDialog();
                }
            } else {
                PermissionUtils.requestLocationPermission(this.context);
            }
        } else {
            showNetworkDialog();
        }
    }

    @Override
    public boolean isOpenSettings() {
        return openSettings;
    }

    @Override
    public void setOpenSettings(boolean openSettings) {
        this.openSettings = openSettings;
    }

    @Override
    public void showInterstitialIfDue() {
        if (AppConfig.adsEnabled) {
            // Checks the count before incrementing, so calls 1, 4, 7 and so on (counter 0, 3, 6)
            // are due; a due call with no loaded ad still increments, so that slot is lost.
            if (adCounter == 0 || (adCounter % 3 == 0)) {
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    adShown = true;
                }
            }
            ++adCounter;
        }
    }

    @Override
    public void handleExit() {
        // If the interstitial was not already shown this session, it is shown first and the exit
        // dialog follows through exitDialogPending.
        if (interstitialAd != null && interstitialAd.isLoaded() && !adShown) {
            exitDialogPending = true;
            interstitialAd.show();
        } else {
            // Without an interstitial, the exit dialog opens at once and its action finishes the
            // screen after a short delay.
            DialogUtils.showExitDialog(context, bannerAd,
                    (MaterialDialog dialog, DialogAction action) -> {
                        finishDelayed(dialog, action);
                    });
        }
    }

    private void finishActivity() {
        getView().finish();
    }

    private void finishDelayed(MaterialDialog dialog, DialogAction action) {
        // The Handler binds to the calling thread's looper and finishes the screen 150 ms after
        // the dialog action.
        new Handler().postDelayed(() -> {
            finishActivity();
        }, 150);
    }

    @Override
    public void onLocationPermissionResult(int[] grantResults) {
        // Only the first result is checked; an empty array counts as denied and leads to
        // geocoding.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (!AppUtils.isLocationServiceEnabled(context)) {
                showLocationServiceDialog();
            } else {
                requestLocationOrFetch();
            }
        } else {
            reverseGeocode();
        }
    }

    @Override
    public void onPause() {
        // Set before super.onPause so the countdown sees the pause on its next tick.
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    /**
     * Pauses without a lifecycle call; the next onResume clears it.
     */
    @Override
    public void markPaused() {
        paused = true;
    }

    private void reverseGeocode() {
        // Does nothing while the current-location setting is off.
        if (!SettingsManager.getInstance().isCurrentLocationEnabled()) {
            return;
        }
        GeocoderTask geocoderTask = new GeocoderTask(this.context, new GeocodeCallback() {
            @Override
            public void onSuccess(String addressName, long addressId) {
                // Success reloads addresses with the pending refresh flag and hides progress; an
                // error only logs and hides the rate prompt.
                showHomeContent();
                if (getView() != null) {
                    getView().hideProgress();
                }
            }

            @Override
            public void onError(String msg) {
                Logger.logError(msg);
                hideRatePrompt();
            }
        });

        geocoderTask.start();
    }

    private void hideRatePrompt() {
        // Sets the static flag and posts HIDE_RATE for subscribers.
        rateHidden = true;
        EventBus.getDefault().post(new AddressEvent(AddressEventType.HIDE_RATE));
    }

    private void showHomeContent() {
        if (getView() != null) {
            // Passes the pending flag without clearing it; only a location fix or a retry clears
            // it.
            getView().loadAddresses(pendingLocationRefresh);
        }
    }

    private void showNetworkDialog() {
        // Built once with no handler for the second button; showing only when hidden keeps
        // repeated offline checks from stacking dialogs.
        if (networkDialog == null) {
            networkDialog = DialogUtils.createNetworkDialog(this.context, this::onNetworkSettings, null);
        }

        if (!networkDialog.isShowing()) {
            networkDialog.show();
        }
    }

    private void onNetworkSettings(MaterialDialog dialog, DialogAction which) {
        if (getView() != null) {
            getView().openNetworkSettings();
        }
    }
}
