/*
 * Shows a full-screen weather overlay, drawn through WindowManager, while the device is locked,
 * and keeps it up to date until the user dismisses it or loading fails. onCreate posts a
 * foreground notification and checks the network, the lock-screen setting and overlay permission;
 * checkOverlayPermission also adds the two overlay windows. It then takes audio focus, binds the
 * views, shows any cached weather for the first stored address and either requests the current
 * location or fetches fresh weather. Fetch callbacks and EventBus address events all funnel into
 * updateWeatherViews, which builds the pager adapter and its listeners on the first call. Teardown
 * in onDestroy gives back the windows, audio focus, SDK and adapter.
 */
package com.gartevia.weatherforecast3.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.utility.Logger;
import com.utility.NetworkUtils;
import com.utility.PermissionUtils;
import com.daimajia.swipe.SwipeLayout;
import com.gartevia.weatherforecast3.BaseApplication;
import com.gartevia.weatherforecast3.settings.SettingsManager;
import com.gartevia.weatherforecast3.utils.AppUtils;
import com.gartevia.weatherforecast3.utils.AutoStartUtils;
import com.gartevia.weatherforecast3.utils.LocaleContextWrapper;
import com.gartevia.weatherforecast3.utils.links.AppLinks;
import com.gartevia.weatherforecast3.ui.customviews.CirclePageIndicatorLockScreen;
import com.gartevia.weatherforecast3.ui.customviews.kenburnsview.KenBurnsView;
import com.gartevia.weatherforecast3.ui.home.main.MainActivity;
import com.gartevia.weatherforecast3.ui.lockscreen.LockScreenGestureListener;
import com.gartevia.weatherforecast3.ui.lockscreen.LockScreenListener;
import com.gartevia.weatherforecast3.ui.lockscreen.LockScreenPagerAdapter;
import com.obralix.weathersdk.WeatherSdk;
import com.obralix.weathersdk.events.AddressEvent;
import com.obralix.weathersdk.events.AddressEventType;
import com.obralix.weathersdk.location.LocationFinder;
import com.obralix.weathersdk.location.LocationFinderCallback;
import com.obralix.weathersdk.network.callback.WeatherCallback;
import com.obralix.weathersdk.network.request.WeatherRequest;
import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.weather.WeatherEntity;
import com.weather.forecast.app.protest.freeradar.R;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The service passes itself twice to LockScreenPagerAdapter, so the pages call back here for
 * button clicks, dismissal and touch-intercept changes.
 */
public class LockScreenService extends Service implements LockScreenListener, LockScreenGestureListener {
    /**
     * lockScreenView is the full-screen overlay; dummyView is a zero-size window that
     * addOverlayViews adds before it.
     */
    private View lockScreenView;
    private View dummyView;
    private WindowManager windowManager;
    private SettingsManager preferences;
    private WeatherSdk weatherManager;

    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener afChangeListener;

    private ViewPager viewPager;
    private CirclePageIndicatorLockScreen pageIndicator;
    private ImageView darkBackground;
    private KenBurnsView backgroundView;

    private SwipeLayout swipeLayout;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout preparingDataLayout;
    private LockScreenPagerAdapter pagerAdapter;
    /**
     * Starts as an empty Address so it is non-null before onCreate picks the first stored address;
     * later it is replaced by lookups by id, which loadWeather and the event handler null-check.
     */
    private Address currentAddress = new Address();

    /**
     * Set true only by a successful fetch and reset by onError; stopIfDataNotLoaded reads it 15
     * seconds after onCreate.
     */
    private boolean isWeatherLoaded = false;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; nothing can bind to it.
        return null;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every string and layout this service resolves goes through the context returned by
        // LocaleContextWrapper.wrap.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the checks below, so every path through onCreate posts the foreground
        // notification first.
        startForegroundNotification();
        // stopSelf does not end onCreate, so each early exit needs its own return to skip the rest
        // of the setup.
        if (!NetworkUtils.isConnected(this)) {
            stopSelf();
            return;
        }
        preferences = new SettingsManager(this);
        if (!preferences.isLockScreenEnabled()) {
            stopSelf();
            return;
        }
        // Registered only after both early exits pass, so the offline and disabled paths never
        // subscribe.
        EventBus.getDefault().register(this);

        // Initialize lock screen views
        dummyView = new View(this);
        // dummyView and windowManager must exist before checkOverlayPermission, because it calls
        // addOverlayViews, which adds both windows.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            lockScreenView = inflater.inflate(R.layout.view_lock_screen, null);
        }

        // Returns true whenever overlay permission is held, after addOverlayViews has already run
        // as a side effect.
        if (checkOverlayPermission()) {
            // Init weather manager
            if (weatherManager == null) {
                // The SDK is created once per service instance and gives access to the stored
                // addresses and their weather.
                weatherManager = new WeatherSdk();
                weatherManager.init(this, "com.weather.forecast.app.protest.freeradar");
            }


            // Focus is taken before the views are bound so incoming calls can stop the service
            // from the start.
            requestAudioFocus();// request audio focus
            bindViews();// bind views for lock screen

            // Load weather info
            List<Address> lstAddress = weatherManager.getDataManager().getAddresses();
            // With no stored address there is nothing to show, so the service stops.
            if (lstAddress == null || lstAddress.isEmpty()) {
                stopSelf();
                return;
            }
            // Only the first stored address is shown on the lock screen.
            currentAddress = lstAddress.get(0);
            if (currentAddress != null) {
                // Cached weather is drawn right away so the overlay is not blank while the network
                // fetch runs.
                if (currentAddress.getWeatherEntity() != null)
                    updateWeatherViews(currentAddress.getWeatherEntity());
                // A current-location entry still at 0,0 has never been located; the return skips
                // loadWeather and the 15-second check, and the location callback calls loadWeather
                // instead.
                if (currentAddress.getIsCurrentAddress() && currentAddress.getLatitude() == 0 && currentAddress.getLongitude() == 0) {
                    requestCurrentLocation();
                    return;
                }
            }
            loadWeather(false);
        } else {
            stopSelf();
        }
        // Posted on the main looper; if no fetch has succeeded 15000 ms after onCreate, the
        // service stops.
        new Handler().postDelayed(this::stopIfDataNotLoaded, 15000);
    }

    private void stopIfDataNotLoaded() {
        if (!isWeatherLoaded) {
            stopSelf();
        }
    }

    /**
     * On success the address is re-read by the id the finder returns and its weather is fetched;
     * on error a toast is shown and the service stops.
     */
    private void requestCurrentLocation() {
        LocationFinder locationFinder = new LocationFinder(this, new LocationFinderCallback() {
            @Override
            public void onLocationFound(long locationId) {// No error
                currentAddress = weatherManager.getDataManager().getAddressById(locationId);
                loadWeather(false);
            }

            @Override
            public void onLocationError(Exception e) {// Error
                NetworkUtils.showToast(LockScreenService.this, R.string.lbl_location_not_found);
                stopSelf();
            }
        });
        locationFinder.requestLocation(this);
    }

    public void requestAudioFocus() {
        // Kept in a field so onDestroy can abandon focus with the same listener instance.
        afChangeListener = focusChange -> handleAudioFocusChange(focusChange);

        // Holding permanent focus on the voice-call stream means that another app taking focus,
        // such as a ringing call, reaches handleAudioFocusChange.
        audioManager.requestAudioFocus(
                afChangeListener,
                // Use the voice call stream.
                AudioManager.STREAM_VOICE_CALL,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Only transient loss acts; every other change, including AUDIOFOCUS_LOSS and gain, is ignored
     * apart from the log line for the duck case.
     */
    private void handleAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                // Wait 100 ms here to make sure the user is not just
                // using another app to negotiate the audio focus.

                ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
                // A new single-thread executor is made for each event, and the mode check runs on
                // that thread 100 ms later.
                executor.schedule(this::stopIfInCallMode,
                        100,
                        TimeUnit.MILLISECONDS);
                // The scheduled check still runs; the thread then ends.
                executor.shutdown();
                break;
            }
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                Logger.d("onAudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                break;
        }
    }

    /**
     * Stops the overlay while the phone is ringing or a call is active; every other audio mode
     * leaves it running.
     */
    private void stopIfInCallMode() {
        Logger.d("onAudioFocusChange defer mode = " + audioManager.getMode());
        switch (audioManager.getMode()) {
            case AudioManager.MODE_RINGTONE:
            case AudioManager.MODE_IN_CALL:
                stopSelf();
                break;
            default:
                break;
        }
    }

    /**
     * Requires lockScreenView to be inflated, because every lookup below goes through it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindViews() {

        swipeLayout = lockScreenView.findViewById(R.id.view_main_lock_screen);
        refreshLayout = lockScreenView.findViewById(R.id.swipe_refresh_lock_screen);
        viewPager = lockScreenView.findViewById(R.id.viewpager_lock_screen);
        backgroundView = lockScreenView.findViewById(R.id.iv_bg_lock_screen);
        pageIndicator = lockScreenView.findViewById(R.id.indicator_lock);
        darkBackground = lockScreenView.findViewById(R.id.iv_dark_background);
        preparingDataLayout = lockScreenView.findViewById(R.id.ll_preparing_data);
        // The preparing-data layout stays visible until updateWeatherViews gets a non-null weather
        // entity.
        preparingDataLayout.setVisibility(View.VISIBLE);
        float density = getResources().getDisplayMetrics().density;
        // A 5 dp radius in pixels: at density 3.0 this is 15 px.
        pageIndicator.setRadius(density * 5);

        // The pull gesture is turned off, yet the listener stays set, so any refresh it fires goes
        // to loadWeather(true).
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(this::refreshWeather);

        // The pager starts on page 0, so the matching left-swipe setup is applied first.
        setupLeftSwipe();
        // Any touch on the pager turns swiping back on after disableSwipe, then hands the event to
        // the pager and returns its result.
        viewPager.setOnTouchListener((view, motionEvent) -> {
            swipeLayout.setSwipeEnabled(true);
            return viewPager.onTouchEvent(motionEvent);
        });

        // background
        updateDarkBackground();

        // Fullscreen
        lockScreenView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void refreshWeather() {
        loadWeather(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddressEvent event) {
        Logger.d("Event: " + event.type);
        // A current-location change matters only when the shown entry is the current-location
        // address; it is then replaced by the SDK's current address.
        if (event.type == AddressEventType.CURRENT_LOCATION_DATA_CHANGED) {
            if (currentAddress != null && currentAddress.getIsCurrentAddress()) {
                currentAddress = weatherManager.getDataManager().getCurrentAddress();
                updateWeatherViews(currentAddress.getWeatherEntity());
            }

        } else if (event.type == AddressEventType.WEATHER_DATA_CHANGED) {
            // A weather change is applied only when its address id matches the one on screen.
            if (currentAddress != null && currentAddress.getId() == event.addressId) {
                currentAddress = weatherManager.getDataManager().getAddressById(event.addressId);
                updateWeatherViews(currentAddress.getWeatherEntity());
            }
        }
    }

    public void updateDarkBackground() {
        if (!preferences.isDarkBackgroundEnabled()) {
            darkBackground.setVisibility(View.GONE);
        } else {
            darkBackground.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Page 0 is dismissed by a left drag that pulls out img_background; every other edge is
     * disabled.
     */
    private void setupLeftSwipe() {
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        swipeLayout.addDrag(SwipeLayout.DragEdge.Left, swipeLayout.findViewById(R.id.img_background));
        swipeLayout.setLeftSwipeEnabled(true);
        swipeLayout.setRightSwipeEnabled(false);
        swipeLayout.setBottomSwipeEnabled(false);
        swipeLayout.setTopSwipeEnabled(false);
    }

    /**
     * Mirror of setupLeftSwipe for page 1: only the right edge drags.
     */
    private void setupRightSwipe() {
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        swipeLayout.addDrag(SwipeLayout.DragEdge.Right, swipeLayout.findViewById(R.id.img_background));
        swipeLayout.setLeftSwipeEnabled(false);
        swipeLayout.setRightSwipeEnabled(true);
        swipeLayout.setTopSwipeEnabled(false);
        swipeLayout.setBottomSwipeEnabled(false);
    }

    @Override
    public void disableSwipe() {
        if (swipeLayout != null) {
            swipeLayout.requestDisallowInterceptTouchEvent(true);
            swipeLayout.setSwipeEnabled(false);
        }
    }

    @Override
    public void disallowPagerIntercept() {
        // Stops the pager from taking touches a child is handling.
        if (viewPager != null) {
            viewPager.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Only positions 0 and 1 change the swipe edge; any other page keeps the previous setup.
     */
    private void onPageSelected() {
        if (viewPager.getCurrentItem() == 0) {
            setupLeftSwipe();
        } else if (viewPager.getCurrentItem() == 1) {
            setupRightSwipe();
        }
    }

    /**
     * isForceFetch only controls the refresh spinner; offline, the service falls back to the first
     * stored address and keeps its cached weather or stops if there is none.
     */
    private void loadWeather(boolean isForceFetch) {
        if (currentAddress != null) {
            if (!NetworkUtils.isConnected(this)) {
                List<Address> lstAddress = weatherManager.getDataManager().getAddresses();
                if (lstAddress == null || lstAddress.isEmpty()) {
                    stopSelf();
                    return;
                }
                currentAddress = lstAddress.get(0);
                if (currentAddress == null || currentAddress.getWeatherEntity() == null) {
                    stopSelf();
                    return;
                }
                // Offline with cached data, the spinner is cleared and a toast is shown; no
                // request is made.
                refreshLayout.setRefreshing(false);
                Toast.makeText(this, getString(R.string.network_not_found), Toast.LENGTH_LONG).show();
                return;
            }
            double latitude = currentAddress.getLatitude();
            double longitude = currentAddress.getLongitude();

            // The spinner is shown only for a forced refresh.
            refreshLayout.setRefreshing(isForceFetch);
            WeatherRequest weatherRequest = new WeatherRequest(this, new WeatherCallback() {
                @Override
                public void onSuccess(String contentString, long locationId) {
                    // The flag is set before the views update, so the 15-second check does not
                    // stop the service even if the update throws.
                    try {
                        isWeatherLoaded = true;
                        if (weatherManager != null) {
                            // The data manager is read again by locationId to get the stored
                            // address with the weather the request fetched.
                            currentAddress = weatherManager.getDataManager().getAddressById(locationId);
                            if (currentAddress != null && currentAddress.getWeatherEntity() != null) {
                                updateWeatherViews(currentAddress.getWeatherEntity());
                            }
                        }
                        if (refreshLayout != null)
                            refreshLayout.setRefreshing(false);
                    } catch (Exception e) {
                        Logger.e(e);
                    }
                }

                @Override
                public void onError(String contentString, long locationId) {
                    try {
                        isWeatherLoaded = false;
                        if (refreshLayout != null)
                            refreshLayout.setRefreshing(false);
                        // On error the service stops only if there is no cached weather to keep
                        // showing.
                        if (currentAddress.getWeatherEntity() == null) {
                            stopSelf();
                        }
                    } catch (Exception e) {
                        Logger.e(e);
                    }
                }
            });
            // The address id goes with the coordinates so the callbacks get back the same
            // locationId.
            weatherRequest.fetch(latitude, longitude, currentAddress.getId());
        }
    }

    /**
     * When isAppInstalled is true, MainActivity is started in a cleared task, but only if
     * BaseApplication reports the app is not running. When it is false, the package manager's
     * launch intent is used, and only if one is returned.
     */
    public void openWeatherApp() {
        if (AppUtils.isAppInstalled(this, "com.weather.forecast.app.protest.freeradar")) {
            if (!BaseApplication.isAppRunning()) {
                Intent i = new Intent(this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        } else {
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.weather.forecast.app.protest.freeradar");
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onLockButtonClick(View v, boolean isSendAction) {
        switch (v.getId()) {
            case R.id.iv_camera_lock:
                openWeatherApp();
                stopSelf();
                onDestroy();
                break;
            case R.id.iv_unlock:
                stopSelf();
                onDestroy();
                break;
            case R.id.iv_share_details_lock:
                stopSelf();
                onDestroy();
                AppLinks.shareApp(this);
                break;
            case R.id.iv_rate_details_lock:
                stopSelf();
                onDestroy();
                AppUtils.rateApp(this);
                break;
            case R.id.tvDoneLock:
                // The done button closes the overlay and sends the unlock broadcast only when the
                // lock-screen setting is now off.
                if (!preferences.isLockScreenEnabled()) {
                    stopSelf();
                    onDestroy();
                    Intent intent = new Intent("com.weather.forecast.app.protest.freeradar.weather.unlock");
                    sendBroadcast(intent);
                }
                break;
        }
    }


    @Override
    public void dismissLockScreen() {
        stopSelf();
        onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundNotification();
        return START_NOT_STICKY;
    }

    /**
     * Builds an ongoing, silent service notification; any failure while building or posting it
     * stops the service.
     */
    private void startForegroundNotification() {
        try {
            Notification.Builder builder = new Notification.Builder(this);
            builder.setOngoing(true)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.txt_lock_screen))
                    .setSmallIcon(R.drawable.ic_lock)
                    .setCategory(Notification.CATEGORY_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String appName = "Weather Lock Screen Service";
                // The channel is created on every call under the same id, with sound, lights and
                // vibration all turned off.
                String channelId = "weather_lock_screen_mute";
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        appName, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setSound(null, null);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                builder.setChannelId(channelId);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                Objects.requireNonNull(notificationManager).createNotificationChannel(notificationChannel);
            }
            // The fixed id 113 means that repeated calls replace the same notification instead of
            // adding new ones.
            startForeground(113, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        Logger.d("LockScreenService Destroy");
        EventBus.getDefault().unregister(this);
        if (weatherManager != null)
            weatherManager.release(this);
        if (audioManager != null && afChangeListener != null)
            audioManager.abandonAudioFocus(afChangeListener);
        // The views may never have been attached, for example when overlay permission was refused,
        // and removeView then throws. The dummy window is added first, so it is removed first.
        try {
            if (dummyView != null && windowManager != null)
                windowManager.removeView(dummyView);
            if (lockScreenView != null && windowManager != null)
                windowManager.removeView(lockScreenView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // pagerAdapter is still null if weather was never shown; the catch covers that case.
            pagerAdapter.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * On M and later without overlay permission, the first call opens the permission screen and
     * stores a request count of 1. Later calls never prompt again: they turn the lock-screen
     * setting off unless auto-start is enabled, and stop CheckScreenStateService. Both cases
     * return false.
     */
    private boolean checkOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.hasOverlayPermission(this)) {
                if (preferences.getOverlayRequestCount() >= 1) {
                    if (!AutoStartUtils.isAutoStartEnabled(this)) {
                        preferences.setLockScreenEnabled(false);
                    }
                    if (AppUtils.isServiceRunning(this, CheckScreenStateService.class)) {
                        stopService(new Intent(this, CheckScreenStateService.class));
                    }
                } else {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    preferences.setOverlayRequestCount(1);
                }
                return false;
            }
            addOverlayViews();
            return true;
        } else {
            addOverlayViews();
            return true;
        }
    }

    /**
     * Adds the 0x0 dummy window, which is not focusable and not touch-modal, and then the
     * full-screen lock view; any failure is logged and stops the service.
     */
    public void addOverlayViews() {
        try {

            int windowType;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                // Before O, the dummy window uses TYPE_SYSTEM_OVERLAY, while the lock view below
                // uses TYPE_SYSTEM_ALERT.
                windowType = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
            }

            WindowManager.LayoutParams dummyViewParams = new WindowManager.LayoutParams(
                    0, 0, windowType,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            windowManager.addView(dummyView, dummyViewParams);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                windowType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }

            // Flags of 0 leave the full-screen view focusable and touch-modal, so it takes all
            // input while shown.
            WindowManager.LayoutParams lockScreenViewParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    windowType,
                    0,
                    PixelFormat.TRANSLUCENT);
            windowManager.addView(lockScreenView, lockScreenViewParams);

        } catch (Exception e) {
            Logger.e(e);
            stopSelf();
        }
    }

    private void updateWeatherViews(WeatherEntity weatherEntity) {
        // Read before the try, since the adapter is created inside it; this is how the listeners
        // below are added only once.
        boolean firstUpdate = pagerAdapter == null;
        try {
            if (weatherEntity != null) {
                preparingDataLayout.setVisibility(View.GONE);
                // The background image is picked from the current icon and summary of the entity.
                backgroundView.setImageResource(AppUtils.getWeatherIcon(weatherEntity.getCurrently().getIcon(), weatherEntity.getCurrently().getSummary()));

                String locationName = currentAddress.getAddressName();
                if (pagerAdapter == null) {
                    // The adapter is built on the first non-null update with that entity and the
                    // address name; later calls only update the name and refresh.
                    pagerAdapter = new LockScreenPagerAdapter(this, weatherEntity, locationName, this, this, viewPager);
                    viewPager.setAdapter(pagerAdapter);
                    pageIndicator.setViewPager(viewPager);
                }
                if (currentAddress != null) {
                    pagerAdapter.updateAddress(currentAddress.getAddressName());
                }

            } else {
                if (pagerAdapter == null) {
                    // A null entity still builds an empty adapter on the first call, so the pager
                    // and indicator are wired.
                    pagerAdapter = new LockScreenPagerAdapter(this, null, null, this, this, viewPager);
                    viewPager.setAdapter(pagerAdapter);
                    pageIndicator.setViewPager(viewPager);
                }
                pagerAdapter.updateAddress(null);
            }
            pagerAdapter.refresh();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure stops the service and skips adding the listeners.
            stopSelf();
            return;
        }
        // The page and swipe listeners are added once, with the adapter.
        if (!firstUpdate) {
            return;
        }

        // Switches the swipe edge to match the page the user lands on.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            public void onPageSelected(int position) {
                LockScreenService.this.onPageSelected();
            }

            public void onPageScrollStateChanged(int state) {
            }
        });

        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                // Fade the pages out as the layout is dragged sideways
                viewPager.setAlpha(((float) (300 - Math.abs(leftOffset)) / 300));
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // Dragging the layout fully open dismisses the overlay.
                dismissLockScreen();
            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {
                // When the layout snaps back closed, the pages are fully opaque again.
                viewPager.setAlpha(1.0f);
            }
        });
    }
}
