/*
 * Presenter for the "now" weather tab. showWeather takes an address and pushes its current
 * conditions, clock, sun times, an hourly list with a temperature chart, and a daily bar chart to
 * the view. It also loads a radar map into a WebView under a 60-second timeout, tracking progress
 * with two flags shared with the web clients. The presenter also switches the lock-screen feature
 * through settings, a background service and EventBus, and reacts to settings and address events
 * on the main thread. attach must run before showWeather, because it creates the web clients and
 * registers for events, and each attach needs a matching detach.
 */
package com.gartevia.weatherforecast3.ui.home.tabnow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.utility.NetworkUtils;
import com.utility.Logger;
import com.gartevia.weatherforecast3.AppConfig;
import com.gartevia.weatherforecast3.BaseApplication;
import com.gartevia.weatherforecast3.settings.SettingsManager;
import com.gartevia.weatherforecast3.utils.AppUtils;
import com.gartevia.weatherforecast3.utils.DateUtils;
import com.gartevia.weatherforecast3.utils.DialogUtils;
import com.gartevia.weatherforecast3.utils.LockScreenManager;
import com.gartevia.weatherforecast3.utils.radar.RadarUtils;
import com.gartevia.weatherforecast3.models.BarChartItem;
import com.gartevia.weatherforecast3.models.eventbus.EventSettings;
import com.gartevia.weatherforecast3.models.eventbus.MessageEventSettings;
import com.gartevia.weatherforecast3.services.CheckScreenStateService;
import com.gartevia.weatherforecast3.ui.base.mvp.BasePresenter;
import com.gartevia.weatherforecast3.ui.home.tabhourly.HourlyDetailLauncher;
import com.obralix.weathersdk.events.AddressEvent;
import com.obralix.weathersdk.events.AddressEventType;
import com.obralix.weathersdk.network.callback.WeatherCallback;
import com.obralix.weathersdk.network.request.WeatherRequest;
import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.weather.Currently;
import com.obralix.weathersdk.models.weather.Daily;
import com.obralix.weathersdk.models.weather.DataDay;
import com.obralix.weathersdk.models.weather.DataHour;
import com.obralix.weathersdk.models.weather.WeatherEntity;
import com.weather.forecast.app.protest.freeradar.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps the most recently shown address and the values derived from it in fields, so later clicks,
 * events and timers work without being handed the data again.
 */
public class TabNowPresenter extends BasePresenter<TabNowContract.View> implements TabNowContract.Presenter {

    /**
     * Set by every showWeather call, even one that returns early without a view. The detail
     * openers, radar loading and temperature emission all read it.
     */
    Address address;
    /**
     * Derived from the entity's timezone in showWeather, then used by the clock, sun times and
     * hourly view.
     */
    private int timezoneOffset;
    /**
     * A copy of the entity's hourly data, so fitHourlyWidth can trim it without touching the
     * entity. The hourly view and the temperature chart are both built from it.
     */
    private List<DataHour> hourlyData = new ArrayList<>();
    /**
     * loadRadar starts a page load only when this flag and pageLoaded are both false. While a load
     * is in progress, repeated calls do nothing.
     */
    private boolean radarLoading;
    /**
     * Becomes true in onPageFinished. Once set, loadRadar reuses the loaded page through
     * RadarUtils.loadRadar instead of loading the URL again.
     */
    private boolean pageLoaded;
    private ProgressChromeClient chromeClient;
    private NowWebViewClient webViewClient;
    private int progress;
    /**
     * Set when a new radar URL is loaded, so that the first finished page drops the WebView's back
     * history once.
     */
    private boolean needsClearHistory;
    /**
     * Created lazily in cancelRadarTimeout on the calling thread's Looper, which is why
     * startRadarTimeout calls that method first.
     */
    private Handler timeoutHandler;
    /**
     * Runs 60 seconds after a radar load starts unless onPageFinished cancels it first. It shows
     * the placeholder map and hides the spinner. If the page is still loading, it clears
     * radarLoading so a later loadRadar can try again, then destroys the WebView.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (getView() != null) {
                    getView().setFakeRadarMapVisibility(View.VISIBLE);
                    getView().setRadarProgressVisibility(View.GONE);

                    if (!pageLoaded && radarLoading) {
                        radarLoading = false; // reset the flag
                        getView().destroyWebView();
                    }
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    };

    /**
     * Prepares the web clients used by loadRadar, syncs the lock-screen icon with the saved
     * setting, and registers with EventBus. EventBus rejects a second registration of the same
     * subscriber, so attach and detach must alternate.
     */
    @Override
    public void attach(Context ctx) {
        super.attach(ctx);
        chromeClient = new ProgressChromeClient();
        // The subclass keeps the base onPageFinished work (cancelling the timeout, setting flags,
        // clearing history) and then schedules the radar layer.
        webViewClient = new NowWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The 2.5-second delay runs on the thread that delivered the callback. Address and
                // view are read again when it fires, so the latest address is used, or nothing
                // happens if the view has gone.
                new Handler().postDelayed(() -> loadRadarDelayed(), 2500);
            }

            private void loadRadarDelayed() {
                if (getView() == null || address == null) {
                    return;
                }

                RadarUtils.loadRadar(context, getView().getRadarWebView(), RadarUtils.currentType,
                        address.getLatitude(), address.getLongitude());
            }
        };

        if (getView() != null) {
            getView().setLockScreenIcon(SettingsManager.getInstance().isLockScreenEnabled());
        }

        EventBus.getDefault().register(this);
    }

    @Override
    public void detach() {
        EventBus.getDefault().unregister(this);
        super.detach();
    }

    @Override
    public void refreshWeather() {
        if (address != null) {
            WeatherRequest weatherRequest = new WeatherRequest(context, new WeatherCallback() {
                @Override
                public void onSuccess(String s, long id) {
                }

                @Override
                public void onError(String s, long id) {
                }
            });
            weatherRequest.fetch(address.getLatitude(), address.getLongitude(), address.getId());
        }
    }

    @Override
    public void showWeather(Address address) {
        this.address = address;
        if (getView() == null) {
            return;
        }

        try {
            if (address != null && address.getWeatherEntity() != null) {
                getView().setContentVisibility(View.VISIBLE);
                WeatherEntity data = address.getWeatherEntity();
                // When daily or hourly data is missing, the content stays visible but is not
                // filled in, and the radar below still loads.
                if (data.getDaily() != null && data.getHourly() != null) {
                    // Computed first because the hourly times, clock, date and sun times all use
                    // it.
                    timezoneOffset = AppUtils.getTimezoneOffset(data.getTimezone());

                    // If the hourly data list is null, the previous hourlyData is kept.
                    if(data.getHourly().getData() != null) {
                        hourlyData = new ArrayList<>(data.getHourly().getData());
                    }

                    // Trimming happens before the list is handed to the view, so the list and the
                    // temperature chart built from it have the same length.
                    fitHourlyWidth();

                    getView().setHourlyTimezoneOffset(timezoneOffset);

                    getView().showHourlyData(hourlyData);
                    // Builds the temperature series off the main thread. The chart arrives after
                    // showWeather returns.
                    loadHourlyTemperatures();

                    getView().showDailyData(data.getDaily().getData());
                    updateDailyChart();

                    getView().setDailyTimezone(data.getTimezone());
                    updateClock();

                    Currently currently = data.getCurrently();
                    // The first daily entry is treated as today for the date, current weather and
                    // sun times.
                    DataDay dataDay = (data.getDaily() == null || AppUtils.isEmpty(data.getDaily().getData())) ? null : data.getDaily().getData().get(0);

                    if (dataDay != null && currently != null) {
                        getView().showDate(currently, timezoneOffset, data.getTimezone());
                        getView().showCurrentWeather(currently, dataDay, timezoneOffset);

                        // The cast truncates the index. For example, 5.7 becomes "5 (" plus the
                        // level text for 5.7 plus ")".
                        String uvText = (int) currently.getUvIndex() +
                                " (" + AppUtils.getUvIndexLevel(context, currently.getUvIndex()) + ")";
                        getView().showUvIndex(uvText);

                        String precipText = "(" + AppUtils.getPrecipTypeText(context, currently.getPrecipType()) + ") " + AppUtils.formatPercent(currently.getPrecipProbability());
                        getView().showChanceOfRain(precipText);

                        updateSunTimes(dataDay);
                    }
                }
                // Radar loads whenever it is enabled in AppConfig and weather data exists, even
                // when the daily or hourly branch above was skipped.
                if (!AppConfig.radarDisabled) {
                    loadRadar();
                }
            } else {
                // A null address or weather entity hides the content but still leaves the address
                // stored.
                getView().setContentVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Trims the hourly list until the chart width stays below the limit
    private void fitHourlyWidth() {
        int itemWidthDp = 50;
        int maxWidthPx = 10000;
        // The item width is NowFragment.hourlyItemWidthDp in 12-hour mode and 50dp otherwise,
        // multiplied by the item count. Example with 50dp at density 3: 72 items give 72 × 150 =
        // 10800 px, which is at least 10000, so the list is cut to 36 items. The recursive call
        // then measures 5400 px and stops.
        int width = SettingsManager.getInstance().is12HourFormat() ? hourlyData.size() * NetworkUtils.dpToPx(context, NowFragment.hourlyItemWidthDp)
                : hourlyData.size() * NetworkUtils.dpToPx(context, itemWidthDp);

        Logger.debug("\nwidth: " + width + " - items: " + hourlyData.size());

        if(width >= maxWidthPx) {
            List<DataHour> temp = new ArrayList<>();
            // Lists longer than 38 entries lose their first entry and keep the next 36 (indices 1
            // to 36). Otherwise the first 24 are kept. The recursive call re-measures the shorter
            // list.
            if(hourlyData.size() > 38) {
                temp.addAll(hourlyData.subList(1, 37));
            } else {
                temp.addAll(hourlyData.subList(0, 24));
            }

            hourlyData = new ArrayList<>(temp);
            fitHourlyWidth();
        }
    }

    @Override
    public void toggleLockScreen() {
        if (SettingsManager.getInstance().isLockScreenEnabled()) {
            DialogUtils.showDisableLockScreenDialog(context,
                    (dialog, which) -> disableLockScreen(dialog, which),
                    (dialog, which) -> keepLockScreen(dialog, which));
        } else if (LockScreenManager.getInstance().hasPermission(context)) {
            enableLockScreen();
        } else {
            LockScreenManager.getInstance().requestPermission(context);
        }
    }

    /**
     * Turns the feature off in the icon and the setting, announces the change, then stops
     * CheckScreenStateService.
     */
    private void disableLockScreen(MaterialDialog dialog, DialogAction which) {
        if (getView() != null) {
            getView().setLockScreenIcon(false);
        }
        SettingsManager.getInstance().setLockScreenEnabled(false);
        sendLockScreenSetting();

        Intent intentService = new Intent(context, CheckScreenStateService.class);
        context.stopService(intentService);
    }

    /**
     * The user kept the lock screen on, so only the icon is set back to enabled.
     */
    private void keepLockScreen(MaterialDialog dialog, DialogAction which) {
        if (getView() != null) {
            getView().setLockScreenIcon(true);
        }
    }

    @Override
    public void onPermissionGranted() {
        if (LockScreenManager.getInstance().hasPermission(context)) {
            enableLockScreen();
        } else {
            if (getView() != null) {
                getView().setLockScreenIcon(false);
            }
        }
    }

    @Override
    public void openDailyDetail() {
        if (address == null || address.getWeatherEntity() == null) {
            return;
        }
        WeatherEntity weather = address.getWeatherEntity();
        if (weather.getCurrently() == null || weather.getDaily() == null || AppUtils.isEmpty(weather.getDaily().getData())) {
            return;
        }

        new HourlyDetailLauncher().showCurrentDetail(context, weather.getCurrently(), AppUtils.getTimezoneOffset(weather.getTimezone()),
                weather.getTimezone(), weather.getDaily().getData().get(0));
    }

    @Override
    public void openHourlyDetail() {
        if (address == null || address.getWeatherEntity() == null) {
            return;
        }
        WeatherEntity weather = address.getWeatherEntity();
        if (weather.getCurrently() == null) {
            return;
        }
        new HourlyDetailLauncher().showWeatherDetail(context, weather, weather.getCurrently(),
                AppUtils.getTimezoneOffset(weather.getTimezone()));
    }

    @Override
    public void openDayDetail(int index) {
        if (address == null || address.getWeatherEntity() == null || getView() == null) {
            return;
        }

        Daily daily = address.getWeatherEntity().getDaily();
        if (daily == null || AppUtils.isEmpty(daily.getData())
                || (daily.getData().size() <= index)) {
            return;
        }

        getView().openHourlyByTime(address.getId(), daily.getData().get(index));
    }

    /**
     * The setting is saved before the service starts and the change is posted. A confirmation
     * toast is shown each time.
     */
    private void enableLockScreen() {
        if (getView() != null) {
            getView().setLockScreenIcon(true);
        }
        SettingsManager.getInstance().setLockScreenEnabled(true);
        Toast.makeText(context, R.string.msg_lock_screen_on,
                Toast.LENGTH_LONG).show();

        BaseApplication.startScreenStateService(context);
        sendLockScreenSetting();
    }

    /**
     * Posts LOCK_SCREEN_ENABLE with fromNavigation set to false. While registered, this presenter
     * also receives the event in onMessageEventSettings and refreshes its icon from the setting.
     */
    private void sendLockScreenSetting() {
        MessageEventSettings messageEventSettings = new MessageEventSettings(EventSettings.LOCK_SCREEN_ENABLE);
        messageEventSettings.setFromNavigation(false);
        EventBus.getDefault().post(messageEventSettings);
    }

    /**
     * Sunrise and sunset are in seconds, so they are multiplied by 1000L into milliseconds before
     * formatting with the cached offset. Called only from showWeather after its view check.
     */
    private void updateSunTimes(DataDay data) {
        String timeSunrise;
        String timeSunset;
        if (SettingsManager.getInstance().is12HourFormat()) {
            // Periods are removed from the 12-hour text, so a locale that writes "06:42 a.m."
            // shows "06:42 am".
            timeSunrise = DateUtils.formatTime(data.getSunriseTime() * 1000L, timezoneOffset, "hh:mm a").replaceAll("\\.", "");
            timeSunset = DateUtils.formatTime(data.getSunsetTime() * 1000L, timezoneOffset, "hh:mm a").replaceAll("\\.", "");
        } else {
            timeSunrise = DateUtils.formatTime(data.getSunriseTime() * 1000L, timezoneOffset, "HH:mm");
            timeSunset = DateUtils.formatTime(data.getSunsetTime() * 1000L, timezoneOffset, "HH:mm");
        }
        getView().showSunriseSunset(timeSunrise, timeSunset);
    }

    /**
     * Formats the current time in the location's timezone. In 12-hour mode the AM/PM marker is
     * passed separately; in 24-hour mode it is an empty string. Also runs on TIME_CLOCK events.
     */
    private void updateClock() {
        String timeHour;
        String timeAmPm;

        if (SettingsManager.getInstance().is12HourFormat()) {
            timeHour = DateUtils.formatCurrentTime(timezoneOffset, "hh:mm");
            timeAmPm = DateUtils.formatCurrentTime(timezoneOffset, "a");
        } else {
            timeHour = DateUtils.formatCurrentTime(timezoneOffset, "HH:mm");
            timeAmPm = "";
        }
        if (getView() != null) {
            getView().showHourText(timeHour, timeAmPm);
        }
    }

    /**
     * The series is built on the io scheduler and delivered on the main thread. Errors are
     * dropped, and the view is checked at delivery because it may have detached in the meantime.
     */
    private void loadHourlyTemperatures() {
        createTemperatureObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ArrayList<Integer> temperatures) {
                        showTemperatures(temperatures);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void showTemperatures(ArrayList<Integer> temperatures) {
                        if (getView() != null) {
                            getView().showTemperatureChart(temperatures);
                        }
                    }
                });
    }

    private Observable<ArrayList<Integer>> createTemperatureObservable() {
        return Observable.create(this::emitTemperatures);
    }

    /**
     * Reads hourlyData when the work runs, not when it was scheduled. An empty list is emitted
     * when there is no address or no hourly data. Each value is rounded, so 71.6 becomes 72. When
     * the setting is not Fahrenheit, the raw value is first passed through
     * AppUtils.convertTemperature.
     */
    private void emitTemperatures(ObservableEmitter<ArrayList<Integer>> e) throws Exception {
        ArrayList<Integer> temps = new ArrayList<>();
        if (address != null && !AppUtils.isEmpty(hourlyData)) {
            for (DataHour dataHour : hourlyData) {
                int val = (int) Math.round(dataHour.getTemperature());
                if (!SettingsManager.getInstance().isFahrenheit()) {
                    val = (int) Math.round(AppUtils.convertTemperature(dataHour.getTemperature()));
                }
                temps.add(val);
            }
        }
        // Emits only while the subscriber is still attached.
        if (!e.isDisposed()) {
            e.onNext(temps);

            e.onComplete();
        }
    }

    /**
     * Turns every daily entry into a bar from its rounded low to its rounded high, with bounds
     * shared across all days. An empty daily list leaves the previous chart in place.
     */
    private void updateDailyChart() {
        if (address == null) {
            return;
        }
        WeatherEntity data = address.getWeatherEntity();
        if (data.getDaily() == null || data.getDaily().getData().isEmpty()) {
            return;
        }

        ArrayList<BarChartItem> barChartItems = new ArrayList<>();

        double tempMax;
        double tempMin;

        int minTemp = 0;
        int maxTemp = 0;
        int length = 0;
        int maxDayRange = 0;

        for (DataDay dataDay : data.getDaily().getData()) {
            double dayTempMax = dataDay.getTemperatureMax();
            double dayTempMin = dataDay.getTemperatureMin();

            if (!SettingsManager.getInstance().isFahrenheit()) {
                dayTempMax = AppUtils.convertTemperature(dataDay.getTemperatureMax());
                dayTempMin = AppUtils.convertTemperature(dataDay.getTemperatureMin());
            }
            tempMax = Math.round(dayTempMax);
            tempMin = Math.round(dayTempMin);

            // Both bounds start from the first day's rounded values. minTemp then follows the
            // lowest daily low, so every bar fits above the chart floor.
            if (length == 0) {
                maxTemp = (int) tempMax;
                minTemp = (int) tempMin;
            }

            // Widest single-day spread, computed from the rounded values.
            int dayRange = (int) Math.abs(tempMax - tempMin);
            if (maxDayRange < dayRange) {
                maxDayRange = dayRange;
            }
            if (maxTemp < tempMax) {
                maxTemp = (int) tempMax;
            }

            if (minTemp > tempMin) {
                minTemp = (int) tempMin;
            }

            // Bars are built as (low, high) in the display unit chosen above.
            barChartItems.add(new BarChartItem((int) tempMin, (int) tempMax));
            length++;
        }

        // Example: highs of 20, 25 and 18 with a lowest low of 12 give maxTemp 25, minTemp 12 and
        // a range of 25 - 12 + 2 = 15, which every bar gets.
        int totalItemsRange = Math.abs(maxTemp - minTemp) + 2;

        // Every bar gets the same range and bounds, so bars for different days are drawn on one
        // common scale.
        for (int i = 0; i < barChartItems.size(); i++) {
            barChartItems.get(i).setProgressMax(totalItemsRange);
            barChartItems.get(i).setMin(minTemp);
            barChartItems.get(i).setMax(maxTemp);
        }

        if (getView() != null) {
            getView().showChartDaily(barChartItems);
        }
    }

    /**
     * This works as a three-state loader. Offline or with no data, it shows the placeholder and
     * hides the spinner. If nothing has loaded and no load is running, it loads the radar URL. If
     * a page has already loaded, it only updates it through RadarUtils. While a load is running,
     * it does nothing.
     */
    private void loadRadar() {
        if (getView() == null) {
            return;
        }

        if (!NetworkUtils.isConnected(context) || address == null || address.getWeatherEntity() == null) {
            getView().setFakeRadarMapVisibility(View.VISIBLE);
            getView().setRadarProgressVisibility(View.GONE);
            return;
        }

        if (!pageLoaded && !radarLoading) {
            // The URL carries the coordinates plus the overlay and overlay options for
            // RadarUtils.currentType.
            String mapUrl = "http://radar.weather.example/en/radar-mobile?lat=" + address.getLatitude() + "&lng="
                    + address.getLongitude() + "&overlay="
                    + RadarUtils.getOverlay(RadarUtils.currentType)
                    + RadarUtils.getOverlayOptions(context, RadarUtils.currentType);

            // Flags are set before loading, so a showWeather call during the load cannot start a
            // second one.
            radarLoading = true;
            needsClearHistory = true;

            // The timeout is armed before the load begins, so a page that never finishes still
            // falls back to the placeholder.
            startRadarTimeout();
            getView().loadRadarUrl(mapUrl, chromeClient, webViewClient);
        } else if(pageLoaded) {
            RadarUtils.loadRadar(context, getView().getRadarWebView(), RadarUtils.currentType,
                    address.getLatitude(), address.getLongitude());
        }
    }

    private void startRadarTimeout() {
        // Cancelling first creates the handler if needed and guarantees at most one pending
        // timeout.
        cancelRadarTimeout();
        // 60000 ms is 60 seconds.
        timeoutHandler.postDelayed(timeoutRunnable, 60000);
    }

    private void cancelRadarTimeout() {
        if (timeoutHandler == null) {
            timeoutHandler = new Handler();
        }
        timeoutHandler.removeCallbacks(timeoutRunnable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventSettings(MessageEventSettings e) {
        if (e != null && getView() != null) {
            switch (e.event) {
                case TIME_CLOCK:
                    updateClock();
                    break;
                case LOCK_SCREEN_ENABLE:
                    getView().setLockScreenIcon(SettingsManager.getInstance().isLockScreenEnabled());
                    break;
                case SCROLL_TAB_NOW_TO_TOP:
                    //Scroll to top
                    getView().scrollToTop();
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddressEvent event) {
        if (event != null && getView() != null) {
            if (event.type.equals(AddressEventType.SHOW_ICON_WARNING)) {
                getView().setWarningVisibility(View.VISIBLE);
            } else if (event.type.equals(AddressEventType.HIDE_ICON_WARNING)) {
                getView().setWarningVisibility(View.GONE);
            }
        }
    }

    //  Web
    public class ProgressChromeClient extends WebChromeClient {

        /**
         * Stores the latest load percentage in the presenter's progress field.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progress = newProgress;
        }
    }

    public class NowWebViewClient extends WebViewClient {
        /**
         * Shows the radar spinner whenever any page starts loading, including one started through
         * RadarUtils.loadRadar.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (getView() != null) {
                getView().setRadarProgressVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            cancelRadarTimeout();
            if (getView() == null) {
                return;
            }

            // History is cleared once after a fresh URL, so back navigation cannot return to pages
            // loaded earlier in this WebView.
            if (needsClearHistory) {
                needsClearHistory = false;
                view.clearHistory();
            }
            pageLoaded = true;
            radarLoading = false;
            getView().setFakeRadarMapVisibility(View.GONE);
            getView().setRadarProgressVisibility(View.GONE);
            // If the network dropped during the load, the placeholder is shown again over the
            // finished page.
            if (!NetworkUtils.isConnected(context)) {
                getView().setFakeRadarMapVisibility(View.VISIBLE);
            }
        }
    }
}
