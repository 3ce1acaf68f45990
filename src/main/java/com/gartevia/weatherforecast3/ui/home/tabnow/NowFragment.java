/*
 * Shows a location's weather on one scrollable tab: current conditions, an hourly list with a
 * temperature line chart, a daily list, a daily bar chart, a radar WebView, and buttons for a gift
 * ad, lock screen, share and rate. The fragment is a passive view. TabNowPresenter, named in
 * getPresenterClass, pushes ready data in through the TabNowContract.View methods, and taps and
 * pull-to-refresh are sent back to the presenter. setupViews attaches the three adapters that
 * initAdapters creates, so initAdapters must run first. Several show methods post a visibility
 * check to a Handler, which then runs after the text setters already queued. Shared state is the
 * static hourlyItemWidthDp, the static GiftAdHolder.giftAd, and addressId, which updateAddress
 * stores for the radar screen.
 */
package com.gartevia.weatherforecast3.ui.home.tabnow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.gartevia.weatherforecast3.AppConfig;
import com.gartevia.weatherforecast3.chart.ChartValueFormatter;
import com.gartevia.weatherforecast3.models.BarChartItem;
import com.gartevia.weatherforecast3.settings.SettingsManager;
import com.gartevia.weatherforecast3.ui.base.adapter.listener.WeatherUiCallback;
import com.gartevia.weatherforecast3.ui.base.mvp.BaseFragment;
import com.gartevia.weatherforecast3.ui.base.mvp.BasePresenter;
import com.gartevia.weatherforecast3.ui.home.hourly.HourlyByTimeFragment;
import com.gartevia.weatherforecast3.ui.home.main.HomePresenter;
import com.gartevia.weatherforecast3.ui.home.tabnow.adapter.ChartDailyAdapter;
import com.gartevia.weatherforecast3.ui.home.tabnow.adapter.WeatherDailyAdapter;
import com.gartevia.weatherforecast3.ui.home.tabnow.adapter.WeatherHourlyAdapter;
import com.gartevia.weatherforecast3.ui.radar.RadarActivity;
import com.gartevia.weatherforecast3.utils.AppUtils;
import com.gartevia.weatherforecast3.utils.AutoStartUtils;
import com.gartevia.weatherforecast3.utils.ColorUtils;
import com.gartevia.weatherforecast3.utils.DateTimeUtils;
import com.gartevia.weatherforecast3.utils.FragmentUtils;
import com.gartevia.weatherforecast3.utils.GiftAdHolder;
import com.gartevia.weatherforecast3.utils.LockScreenManager;
import com.gartevia.weatherforecast3.utils.ScreenUtils;
import com.gartevia.weatherforecast3.utils.links.AppLinks;
import com.gartevia.weatherforecast3.utils.helper.GiftAdFactory;
import com.obralix.weathersdk.events.AddressEvent;
import com.obralix.weathersdk.events.AddressEventType;
import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.weather.Currently;
import com.obralix.weathersdk.models.weather.DataDay;
import com.obralix.weathersdk.models.weather.DataHour;
import com.utility.Logger;
import com.utility.NetworkUtils;
import com.weather.forecast.app.protest.freeradar.R;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Serves three roles. It is the pull-to-refresh listener, it is the WeatherUiCallback handed to
 * the daily adapter, and it is the contract view that the presenter drives.
 */
public class NowFragment extends BaseFragment<TabNowContract.Presenter>
        implements SwipeRefreshLayout.OnRefreshListener,
        WeatherUiCallback,
        TabNowContract.View {
    /**
     * Static, so every NowFragment instance shares it. onCreate replaces the initial 70 with 50
     * or 65; showHourlyData reads it in large-text mode and TabNowPresenter.fitHourlyWidth in
     * 12-hour format.
     */
    public static int hourlyItemWidthDp = 70; // for large text dynamic width adjustment.

    /**
     * Takes no arguments; the address arrives later through updateAddress.
     */
    public static NowFragment newInstance() {
        return new NowFragment();
    }

    /**
     * ButterKnife fills these fields from the layout's view ids. Most presenter-facing methods
     * below null-check the fields they use and return silently when one is missing.
     */
    @BindView(R.id.rvDay)
    RecyclerView rvDaily;
    @BindView(R.id.rvChartDaily)
    RecyclerView rvChartDaily;
    @BindView(R.id.rvHour)
    RecyclerView rvHourly;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.scrollWeather)
    NestedScrollView nestedScrollView;
    @BindView(R.id.hoz_scroll_hourly)
    HorizontalScrollView hsvHourly;
    @BindView(R.id.ivWeatherHome)
    ImageView ivWeatherHome;
    @BindView(R.id.ivPrecipType)
    ImageView ivPrecipType;
    @BindView(R.id.tvMinTemperature)
    TextView tvMinTemperature;
    @BindView(R.id.tvMaxTemperature)
    TextView tvMaxTemperature;
    @BindView(R.id.tvHourType)
    TextView tvHourType;
    @BindView(R.id.tvSummary)
    TextView tvSummary;
    @BindView(R.id.line_chart_hourly)
    LineChart lineChart;
    @BindView(R.id.tvHumidity)
    TextView tvHumidityHome;
    @BindView(R.id.tv_chance_of_rain)
    TextView tvChanceOfRainHome;
    @BindView(R.id.tv_moon_phases)
    TextView tvMoonPhasesHome;
    @BindView(R.id.iv_moon_phases)
    ImageView ivMoonPhasesHome;
    @BindView(R.id.tvPrecipitation)
    TextView tvPrecipitationHome;
    @BindView(R.id.tvWillHome)
    TextView tvWindchillHome;
    @BindView(R.id.tvSunrise)
    TextView tvSunriseHome;
    @BindView(R.id.tvDewPoint)
    TextView tvDewPointHome;
    @BindView(R.id.tvCloudCover)
    TextView tvCloudCoverHome;
    @BindView(R.id.tv_uv_index)
    TextView tvUVIndexHome;
    @BindView(R.id.tvPressure)
    TextView tvPressureHome;
    @BindView(R.id.tvSunset)
    TextView tvSunsetHome;
    @BindView(R.id.tvWind)
    TextView tvWind;
    @BindView(R.id.tv_wind_speed)
    TextView tvWindSpeed;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.iv_rate_home)
    ImageView ivRate;
    @BindView(R.id.tvTemperature)
    TextView tvTemperature;
    @BindView(R.id.tvTypeTemperature)
    TextView tvTypeTemperature;
    @BindView(R.id.tvHour)
    TextView tvHour;
    @BindView(R.id.rll_share)
    RelativeLayout rllShare;
    @BindView(R.id.rll_hour)
    RelativeLayout rllHourly;
    @BindView(R.id.lnl_currently)
    LinearLayout lnlCurrently;
    @BindView(R.id.hsv_daily)
    HorizontalScrollView hsvDaily;
    @BindView(R.id.lnl_details)
    LinearLayout lnlWeatherDetails;
    @BindView(R.id.iv_fake_radar_map)
    ImageView ivFakeRadarMap;
    /**
     * Used only in non-lite builds on API 21 and up; setContentVisibility hides its frame in every
     * other case.
     */
    @BindView(R.id.web_radar_address)
    WebView wvRadarMap;
    @BindView(R.id.fr_group_radar)
    FrameLayout flRadar;
    /**
     * Hidden in setupViews and at the start of each loadGiftAd. Only the ad listener's onAdLoaded
     * makes it visible.
     */
    @BindView(R.id.iv_gift_home)
    ImageView ivGiftHome;
    @BindView(R.id.iv_lock_home)
    ImageView ivLockScreen;
    @BindView(R.id.progress_bar_radar)
    ProgressBar progressBarLoadRadarMap;
    /**
     * Unlike most views here, this one is used without a null check in setWarningVisibility and
     * hideAutoStartWarning.
     */
    @BindView(R.id.iv_warning_auto_start_manager)
    AppCompatImageView ivWarningAutoStartManager;
    @BindView(R.id.ll_detail_weather_detail)
    LinearLayout lnlDetailWeather;
    @BindView(R.id.ll_detail_currently)
    LinearLayout lnlDetailCurrently;

    /**
     * Each adapter starts with an empty list and is refilled by its show method. dailyAdapter also
     * receives this fragment as its WeatherUiCallback, so a tapped day comes back through
     * onItemSelected.
     */
    private WeatherDailyAdapter dailyAdapter;
    private WeatherHourlyAdapter hourlyAdapter;
    private ChartDailyAdapter chartDailyAdapter;

    /**
     * Counts consecutive gift ad load failures. A failure retries while the count is below 3 and
     * resets it once it reaches 3, so a failed load is retried at most three times in a row.
     * Trace: failures one to three see counts 0, 1 and 2, retry each time and leave the count at
     * 3. The fourth failure sees 3, resets it to 0 and stops retrying.
     */
    private int adRetryCount = 0;
    /**
     * Stays 0 until updateAddress receives a non-null address; a null address keeps the previous
     * id. showRadarScreen sends it to RadarActivity as "ADDRESS_ID".
     */
    private long addressId;

    @Override
    protected Class<? extends BasePresenter> getPresenterClass() {
        // Names the presenter type; getPresenter() returns it as a TabNowContract.Presenter.
        return TabNowPresenter.class;
    }

    @Override
    public int getLayoutId() {
        // All @BindView ids above must exist in this layout.
        return R.layout.fragment_now;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The threshold compares against whatever unit ScreenUtils.getScreenWidth returns. A width
        // of 1440 gives 50, and exactly 1080 gives 65 because the test is strictly greater. With
        // no activity the value is 65.
        if (getActivity() != null && ScreenUtils.getScreenWidth(getActivity()) > 1080) {
            hourlyItemWidthDp = 50;
        } else {
            hourlyItemWidthDp = 65;
        }
    }

    @Override
    public void initAdapters(View view) {
        // Only the daily adapter takes a click callback; the hourly and chart adapters are
        // display-only here.
        dailyAdapter = new WeatherDailyAdapter(getActivity(), new ArrayList<>(), this);
        hourlyAdapter = new WeatherHourlyAdapter(getActivity(), new ArrayList<>());
        chartDailyAdapter = new ChartDailyAdapter(getActivity(), new ArrayList<>());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted on the default EventBus after super.onViewCreated returns, so subscribers hear of
        // the home screen only once this fragment's view exists.
        EventBus.getDefault().post(new AddressEvent(AddressEventType.HOME_SCREEN_READY));
    }

    @Override
    public void setupViews() {
        // Every step below needs the activity, either for the layout managers or for dp
        // conversion.
        if (getActivity() == null) return;

        ivGiftHome.setVisibility(View.GONE);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.red_strip);
        nestedScrollView.scrollTo(0, 0);

        // The listener runs on every layout pass. Pull-to-refresh is enabled only while the scroll
        // view is at its very top, so a downward drag inside scrolled content scrolls instead of
        // refreshing.
        nestedScrollView.getViewTreeObserver().addOnGlobalLayoutListener(() -> updateSwipeRefreshState());

        // Each RecyclerView gets its own LinearLayoutManager, because one LayoutManager cannot be
        // attached to two RecyclerViews at once.
        LinearLayoutManager layoutManagerHour = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvHourly.setLayoutManager(layoutManagerHour);
        rvHourly.setItemAnimator(new DefaultItemAnimator());
        rvHourly.setAdapter(hourlyAdapter);

        LinearLayoutManager layoutManagerDay = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvDaily.setLayoutManager(layoutManagerDay);
        rvDaily.setItemAnimator(new DefaultItemAnimator());
        rvDaily.setAdapter(dailyAdapter);

        LinearLayoutManager layoutManagerDailyChart = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvChartDaily.setLayoutManager(layoutManagerDailyChart);
        rvChartDaily.setItemAnimator(new DefaultItemAnimator());
        rvChartDaily.setAdapter(chartDailyAdapter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The minimum width is the item count times 56 dp, so a count of 7 gives 392 dp.
            // showChartDaily reapplies the same rule when new items arrive.
            rvChartDaily.setMinimumWidth(chartDailyAdapter.getItemCount() * NetworkUtils.dpToPx(getActivity(), 56));
        }

        // Runs last, so the rate icon's visibility is settled after the rest of the setup.
        hideRateIfNeeded();
    }

    /**
     * Null-checked because it runs from the global layout listener, not from a single setup call.
     */
    private void updateSwipeRefreshState() {
        if (nestedScrollView != null && swipeRefreshLayout != null) {
            if (nestedScrollView.getScrollY() == 0) { // Goto top
                swipeRefreshLayout.setEnabled(true);
            } else { // Scrolling down
                swipeRefreshLayout.setEnabled(false);
            }
        }
    }

    private void hideRateIfNeeded() {
        // Reads a static flag owned by HomePresenter. This method only hides the icon and never
        // shows it again.
        if (HomePresenter.rateHidden) {
            ivRate.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // The radar WebView is only loaded in non-lite builds on API 21+, the same condition used
        // in loadRadarUrl and setContentVisibility. So only that case tears it down, and it does
        // so before super.onDestroy().
        if (!AppConfig.isLiteVersion && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            destroyWebView();
        }
        // The shared gift ad outlives this tab; its listener, which uses this tab's views, does not.
        if (GiftAdHolder.giftAd != null) {
            GiftAdHolder.giftAd.setAdListener(null);
        }
        super.onDestroy();
    }

    /**
     * Both the live radar WebView and its placeholder image open the full radar screen. Offline,
     * the user only gets a toast.
     */
    @OnClick(value = {R.id.web_radar_address, R.id.iv_fake_radar_map})
    public void showRadarScreen() {
        if (!NetworkUtils.isConnected(getContext())) {
            NetworkUtils.showToast(getContext(),
                    getString(R.string.network_not_found));
        } else if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), RadarActivity.class);
            intent.putExtra("ADDRESS_ID", addressId);
            // SINGLE_TOP reuses RadarActivity if it is already at the top of the task instead of
            // stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Started from the activity, not the fragment, so request code 888 is delivered to the
            // activity's onActivityResult.
            getActivity().startActivityForResult(intent, 888);
        }
    }

    @OnClick(R.id.iv_gift_home)
    void onClickGift() {
        // Online, the tap shows or loads the ad. Offline, it offers the Wi-Fi settings screen
        // instead.
        if (NetworkUtils.isConnected(getActivity())) {
            showGiftAd();
        } else {
            openWifiSettings();
        }
    }

    /**
     * The dialog and action arguments are ignored. The signature matches the dialog callback so
     * the lambda in showDialogAutoStartManager can forward to it.
     */
    private void hideAutoStartWarning(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        ivWarningAutoStartManager.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_warning_auto_start_manager)
    void showDialogAutoStartManager() {
        // The warning icon is hidden only when the dialog invokes this callback. Closing the
        // dialog any other way leaves the icon as it was.
        AutoStartUtils.showAutoStartDialog(getContext(), (dialog, which) -> hideAutoStartWarning(dialog, which));
    }

    private void showGiftAd() {
        // A tap shows the ad only if one is already loaded. Otherwise it starts a new load, and
        // the user has to tap again once onAdLoaded has brought the icon back.
        if (GiftAdHolder.giftAd != null && GiftAdHolder.giftAd.isLoaded()) {
            GiftAdHolder.giftAd.show();
        } else {
            loadGiftAd();
        }
    }

    /**
     * Each call replaces the shared GiftAdHolder.giftAd with a new instance from GiftAdFactory. If
     * gift ads are disabled in AppConfig, or the device is offline, the only effect is the hidden
     * icon.
     */
    private void loadGiftAd() {
        // The icon stays hidden until the listener's onAdLoaded() callback makes it visible.
        ivGiftHome.setVisibility(View.GONE);

        if (AppConfig.isGiftAdEnabled) {
            if (NetworkUtils.isConnected(getActivity())) {
                GiftAdHolder.giftAd = GiftAdFactory.createGiftAd(getActivity());
                // This anonymous listener touches this fragment's views and adRetryCount, which is
                // why onDestroy detaches it from the shared ad.
                GiftAdHolder.giftAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Only here does the gift icon become visible.
                        ivGiftHome.setVisibility(View.VISIBLE);
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdOpened() {
                        // onAdOpened() hides the icon, clears the retry counter and requests a new ad
                        // straight away.
                        ivGiftHome.setVisibility(View.GONE);
                        adRetryCount = 0;
                        // Requests the next ad on the same shared instance as soon as the current
                        // one opens, so a later tap may find a loaded ad.
                        GiftAdHolder.giftAd.loadAd(GiftAdFactory.createAdRequest(NowFragment.this.getActivity()));
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // The icon stays hidden during retries; a later onAdLoaded shows it.
                        ivGiftHome.setVisibility(View.GONE);
                        if (adRetryCount < 3) {
                            GiftAdHolder.giftAd.loadAd(GiftAdFactory.createAdRequest(NowFragment.this.getActivity()));
                            adRetryCount++;
                        } else {
                            adRetryCount = 0;
                        }
                    }
                });
            }
        }
    }

    private void openWifiSettings() {
        if (getActivity() != null) {
            // Re-checks connectivity through ConnectivityManager. requireNonNull throws if the
            // system service is unavailable. Wi-Fi settings open only when there is no active
            // connected network.
            NetworkInfo networkInfo = ((ConnectivityManager) Objects.requireNonNull(getActivity().getSystemService(Context.CONNECTIVITY_SERVICE))).getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                // Started on the activity with request code 110, so the result goes to the
                // activity first.
                getActivity().startActivityForResult(intent, 110);
            }
        }
    }

    @OnClick(R.id.iv_lock_home)
    void onClickLockScreen() {
        if (getPresenter() != null) {
            // The presenter owns the lock state; setLockScreenIcon is the view method that sets
            // the matching icon.
            getPresenter().toggleLockScreen();
        }
    }

    @OnClick(R.id.rll_share)
    void onClickShare() {
        AppLinks.shareApp(getActivity());
    }

    @OnClick(R.id.iv_rate_home)
    void onClickRate() {
        AppUtils.rateApp(getActivity());
    }

    @Override
    public void onRefresh() {
        if (swipeRefreshLayout != null && getPresenter() != null) {
            // The spinner is stopped before the refresh request is sent, so it does not stay
            // visible while the new weather loads.
            swipeRefreshLayout.setRefreshing(false);
            getPresenter().refreshWeather();
        }
    }

    public void updateAddress(Address address) {
        if (address != null) {
            // Only a non-null address updates the id. The address itself, even when null, is still
            // forwarded to the presenter.
            addressId = address.getId();
        }
        if (getPresenter() != null) {
            getPresenter().showWeather(address);
        }
    }

    @Override
    public void showDate(Currently currently, int timezoneOffset, String timezone) {
        if (tvDate != null && currently != null) {
            // Formats the device's current time in the given timezone, not a time read from
            // currently. currently only decides whether the date updates.
            tvDate.setText(DateTimeUtils.formatDate(getContext(), System.currentTimeMillis(), timezone));
        }
    }

    @Override
    public void showCurrentWeather(Currently currently, DataDay todayData, int weatherTimezoneOffset) {
        if (getActivity() == null) return;
        // The hourly adapter gets the new offset even when currently or todayData is null and no
        // text is updated.
        hourlyAdapter.setTimezoneOffset(weatherTimezoneOffset);

        if (currently != null && todayData != null) {
            tvSummary.setText(AppUtils.getSummaryText(currently.getSummary(), getActivity()));
            tvTemperature.setText(AppUtils.formatTemperature(currently.getTemperature()));
            tvMinTemperature.setText(AppUtils.formatTemperature(todayData.getTemperatureMin()));
            tvMaxTemperature.setText(AppUtils.formatTemperature(todayData.getTemperatureMax()));
            // The unit letter follows the global Fahrenheit setting, not a field of currently.
            tvTypeTemperature.setText(SettingsManager.getInstance().isFahrenheit() ? "F" : "C");

            ivWeatherHome.setImageResource(AppUtils.getWeatherIcon(currently.getIcon(), currently.getSummary()));

            // The values are fractions that are scaled and rounded, so a cloud cover of 0.374
            // becomes Math.round(37.4) = 37 and shows "37%". Humidity below uses the same rule.
            tvCloudCoverHome.setText(Math.round(currently.getCloudCover() * 100) + "%");

            tvHumidityHome.setText(Math.round(currently.getHumidity() * 100) + "%");

            tvMoonPhasesHome.setText(AppUtils.getMoonPhaseText(todayData.getMoonPhase(), getActivity()));
            ivMoonPhasesHome.setImageResource(AppUtils.getMoonPhaseIcon(todayData.getMoonPhase()));

            tvDewPointHome.setText(AppUtils.formatTemperature(currently.getDewPoint()));

            tvWindchillHome.setText(AppUtils.formatTemperature(currently.getApparentTemperature()));

            tvWind.setText(AppUtils.getWindDirection(currently.getWindBearing(), getActivity()));
            tvWindSpeed.setText(AppUtils.formatWindSpeed(getActivity(), currently.getWindSpeed()));

            tvPrecipitationHome.setText(AppUtils.formatPrecipitation(getActivity(), currently.getPrecipIntensity(), new DecimalFormat("#0.######")));
            // The precipitation icon uses the same icon and summary lookup as the main weather
            // icon.
            ivPrecipType.setImageResource(AppUtils.getWeatherIcon(currently.getIcon(), currently.getSummary()));

            tvPressureHome.setText(AppUtils.formatPressure(getActivity(), currently.getPressure()));
        }
        // The Handler is bound to the calling thread's Looper, so the check runs in a later
        // message, after the texts set above.
        new Handler().post(() -> updateDetailCurrentVisibility());
        // Hides the detail block now and schedules its recheck; this runs even when currently or
        // todayData is null.
        hideWeatherDetails();
    }

    private void updateDetailCurrentVisibility() {
        if (lnlDetailCurrently != null) {
            // The currently-detail row becomes visible if any one of the summary, wind direction
            // or wind speed texts is empty. It is hidden only when all three have text.
            if (AppUtils.isTextEmpty(tvSummary) || AppUtils.isTextEmpty(tvWind) || AppUtils.isTextEmpty(tvWindSpeed)) {
                lnlDetailCurrently.setVisibility(View.VISIBLE);
            } else {
                lnlDetailCurrently.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showSunriseSunset(String sunriseText, String sunsetText) {
        // Both views must be bound, or neither text is set.
        if (tvSunriseHome != null && tvSunsetHome != null) {
            tvSunriseHome.setText(sunriseText);
            tvSunsetHome.setText(sunsetText);
        }
    }

    @Override
    public void showHourText(String hour, String timeOfDay) {
        // Hour and time-of-day labels are set together or not at all.
        if (tvHour != null && tvHourType != null) {
            tvHour.setText(hour);
            tvHourType.setText(timeOfDay);
        }
    }

    @Override
    public void showUvIndex(String uvIndex) {
        if (tvUVIndexHome != null) {
            tvUVIndexHome.setText(uvIndex);
        }
    }

    @Override
    public void showChanceOfRain(String chanceOfRainText) {
        if (tvChanceOfRainHome != null) {
            tvChanceOfRainHome.setText(chanceOfRainText);
        }
    }

    @Override
    public void setDailyTimezone(String timezone) {
        if (dailyAdapter != null) {
            // The timezone is stored on the adapter; it is only pushed here, not read back.
            dailyAdapter.setTimezone(timezone);
        }
    }

    @Override
    public void showHourlyData(List<DataHour> data) {
        // Returns before touching the adapter if the fragment is detached or the list view is not
        // bound.
        if (getActivity() == null || hourlyAdapter == null || rvHourly == null) return;
        hourlyAdapter.setItems(data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (SettingsManager.getInstance().isLargeText()) {
                // The minimum width is the item count times the per-item width. Large text uses
                // hourlyItemWidthDp, otherwise a fixed 50 dp. For example, 24 × 65 dp is 1560 dp,
                // converted to px. This is applied only on API 24 (N) and up.
                rvHourly.setMinimumWidth(hourlyAdapter.getItemCount() * NetworkUtils.dpToPx(getActivity(), hourlyItemWidthDp));
            } else {
                rvHourly.setMinimumWidth(hourlyAdapter.getItemCount() * NetworkUtils.dpToPx(getActivity(), 50));
            }
        }
    }

    @Override
    public void showDailyData(List<DataDay> data) {
        // The minimum width is the item count times 56 dp, applied on API 24 and up only. For
        // example, 8 days give 448 dp, converted to px.
        if (getActivity() == null || dailyAdapter == null || rvDaily == null) return;
        dailyAdapter.setItems(data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            rvDaily.setMinimumWidth(dailyAdapter.getItemCount() * NetworkUtils.dpToPx(getActivity(), 56));
        }
    }

    @Override
    public void showTemperatureChart(List<Integer> data) {
        // data must not be null, since isEmpty() is called on it directly. An empty list leaves
        // the chart unchanged.
        if (lineChart != null && !data.isEmpty()) {
            // Margins come first so the chart is drawn with the margins for the current text-size
            // setting.
            updateChartMargins();
            lineChart.getDescription().setEnabled(false);
            lineChart.setDragEnabled(false);
            lineChart.setScaleEnabled(false);
            lineChart.setPinchZoom(false);
            lineChart.setTouchEnabled(false);
            lineChart.setDrawGridBackground(false);
            lineChart.setDragDecelerationEnabled(false);

            // Drawing comes before the legend and x-axis are turned off; the data set must exist
            // before those settings apply to it.
            drawTemperatureChart(data);
            lineChart.getLegend().setEnabled(false);

            XAxis xAxis = lineChart.getXAxis();
            xAxis.setDrawGridLines(false);
            xAxis.setDrawAxisLine(false);
            lineChart.getXAxis().setEnabled(false);
        }
    }

    @Override
    public void showChartDaily(List<BarChartItem> barChartItems) {
        // Same rules as showDailyData: detached or unbound means no update, and the 56 dp per item
        // minimum width applies only on API 24 and up.
        if (getActivity() == null || chartDailyAdapter == null || rvChartDaily == null) return;
        chartDailyAdapter.setItems(barChartItems);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            rvChartDaily.setMinimumWidth(chartDailyAdapter.getItemCount() * NetworkUtils.dpToPx(getActivity(), 56));
        }
    }

    @Override
    public void setFakeRadarMapVisibility(int visibility) {
        // Lets the presenter hide or show the placeholder image behind the radar WebView.
        if (ivFakeRadarMap != null) {
            ivFakeRadarMap.setVisibility(visibility);
        }
    }

    @Override
    public void setRadarProgressVisibility(int visibility) {
        if (progressBarLoadRadarMap != null) {
            progressBarLoadRadarMap.setVisibility(visibility);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void loadRadarUrl(String url, TabNowPresenter.ProgressChromeClient chromeClient, TabNowPresenter.NowWebViewClient webViewClient) {
        // In lite builds or below API 21 the call does nothing, and the placeholder and progress
        // views keep their current state.
        if (!AppConfig.isLiteVersion && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The load runs in a later message on this thread's Handler. loadRadarUrlInternal
            // therefore re-checks isDetached() and wvRadarMap before touching the WebView.
            new Handler().post(() -> loadRadarUrlInternal(url, chromeClient, webViewClient));
        }
    }

    private void loadRadarUrlInternal(String url, TabNowPresenter.ProgressChromeClient chromeClient, TabNowPresenter.NowWebViewClient webViewClient) {
        // Needed because the posted message can run after the fragment has left its activity or
        // lost its views.
        if (isDetached() || wvRadarMap == null) return;
        if (wvRadarMap.getSettings() != null) {
            wvRadarMap.getSettings().setJavaScriptEnabled(true);
            wvRadarMap.getSettings().setDomStorageEnabled(true);
            wvRadarMap.getSettings().setSupportZoom(true);
            // setMixedContentMode was added in API 21, which the caller's LOLLIPOP check
            // guarantees before this runs.
            wvRadarMap.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wvRadarMap.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The order here is deliberate: the cache is cleared before the load starts, and both
        // clients are attached after loadUrl.
        wvRadarMap.clearCache(true);
        // The placeholder is shown at the start of every load and is not null-checked. The
        // presenter can hide it again through setFakeRadarMapVisibility.
        ivFakeRadarMap.setVisibility(View.VISIBLE);
        wvRadarMap.resumeTimers();
        wvRadarMap.loadUrl(url);
        wvRadarMap.setWebChromeClient(chromeClient);
        wvRadarMap.setWebViewClient(webViewClient);
    }

    @Override
    public void destroyWebView() {
        // Runs from onDestroy and is also exposed to the presenter through the contract. After
        // destroy() the WebView field is still set but must not be loaded again.
        if (wvRadarMap != null) {
            // Any exception from a teardown step is logged instead of propagating out of onDestroy(). The
            // steps after the failing one are then skipped.
            try {
                wvRadarMap.clearCache(true);
                // Loading about:blank stops the radar page before the view is destroyed.
                // pauseTimers is process-wide and pauses timers for every WebView in the app, not
                // just this one; loadRadarUrl and the radar tab resume them.
                wvRadarMap.loadUrl("about:blank");
                wvRadarMap.onPause();
                wvRadarMap.removeAllViews();
                wvRadarMap.destroyDrawingCache();
                wvRadarMap.pauseTimers();
                wvRadarMap.destroy();
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    @Override
    public void setLockScreenIcon(boolean isLock) {
        // Returns quietly if the icon view is not bound.
        if (ivLockScreen == null) {
            return;
        }

        // true shows the locked drawable, false the unlocked one.
        if (isLock) {
            ivLockScreen.setImageResource(R.drawable.ic_lock_home);
        } else {
            ivLockScreen.setImageResource(R.drawable.ic_unlock_home);
        }
    }

    @Override
    public void openHourlyByTime(Long addressId, DataDay dataDay) {
        if (getActivity() != null) {
            // The fragment is added to the activity's fragment_container through the activity's
            // fragment manager, not this fragment's child manager.
            FragmentUtils.addFragment(HourlyByTimeFragment.newInstance(addressId, dataDay), true, getActivity().getSupportFragmentManager(), R.id.fragment_container);
        }
    }

    @Override
    public void setContentVisibility(int visibility) {
        // If any one of the six views is missing, nothing changes at all.
        if (lnlCurrently != null && rllHourly != null && flRadar != null
                && lnlWeatherDetails != null && rllShare != null && hsvDaily != null) {
            lnlCurrently.setVisibility(visibility);
            rllHourly.setVisibility(visibility);
            // Uses the same lite and API gate as loadRadarUrl, so the radar frame never shows
            // where no radar is loaded. In those builds it is forced GONE whatever visibility is
            // passed.
            if (!AppConfig.isLiteVersion && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                flRadar.setVisibility(visibility);
            } else {
                flRadar.setVisibility(View.GONE);
            }
            lnlWeatherDetails.setVisibility(visibility);
            rllShare.setVisibility(visibility);
            hsvDaily.setVisibility(visibility);
        }
    }

    @Override
    public void scrollToTop() {
        // The vertical reset happens even if the horizontal lists are not bound.
        if (nestedScrollView != null) {
            nestedScrollView.scrollTo(0, 0);
        }
        if (hsvDaily == null || hsvHourly == null) return;
        hsvHourly.scrollTo(0, 0);
        hsvDaily.scrollTo(0, 0);
    }

    @Override
    public WebView getRadarWebView() {
        // May return null when the view is not bound; callers must check.
        return wvRadarMap;
    }

    @Override
    public void setHourlyTimezoneOffset(int timezoneOffset) {
        if (hourlyAdapter != null) {
            // Only stores the offset on the adapter; showCurrentWeather sets it as well.
            hourlyAdapter.setTimezoneOffset(timezoneOffset);
        }
    }

    @Override
    public void setWarningVisibility(int visibility) {
        // Called by the presenter with a View visibility constant.
        ivWarningAutoStartManager.setVisibility(visibility);
    }

    // Create chart temperature
    private void drawTemperatureChart(List<Integer> chartData) {
        // Needs the activity for colors and the fill drawable.
        if (getActivity() == null || lineChart == null) return;

        YAxis leftAxis = lineChart.getAxisLeft();

        // The axis range is set before the data so the line fits the range computed from the new
        // values.
        setChartAxisRange(chartData, leftAxis);

        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setEnabled(false);

        lineChart.getAxisRight().setEnabled(false);

        ArrayList<Entry> yVals = new ArrayList<Entry>();

        // Each value becomes one point, with its list index as x and the temperature as y. For
        // example, [20, 22, 25] becomes (0, 20), (1, 22), (2, 25).
        for (int i = 0; i < chartData.size(); i++) {
            yVals.add(new Entry(i, chartData.get(i), null));
        }

        // Later calls reuse the first data set and swap only its values, so the styling set in the
        // else branch is applied once. Both notify calls are needed so the data and the chart
        // recompute their bounds.
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            LineDataSet set = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set.setValues(yVals);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            LineDataSet set = new LineDataSet(yVals, "");
            set.setDrawCircles(false);
            set.setDrawFilled(true);
            set.setColor(ColorUtils.getColor(getActivity(), R.color.red_strip));
            set.setLineWidth(2f);
            set.setValueTextSize(12f);
            set.setValueTextColor(Color.WHITE);
            set.setValueFormatter(new ChartValueFormatter());
            set.setFillDrawable(android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.fade_white));

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set);

            LineData data = new LineData(dataSets);
            // Highlighting is off, which matches the touch-disabled chart set up in
            // showTemperatureChart.
            data.setHighlightEnabled(false);
            lineChart.setData(data);
        }
        lineChart.invalidate();
    }

    private void setChartAxisRange(List<Integer> chartData, YAxis leftAxis) {
        // Sorts a copy so the caller's list keeps its hourly order.
        ArrayList<Integer> tempData = new ArrayList<>(chartData);
        Collections.sort(tempData);
        if (!tempData.isEmpty()) {
            float maxTemp = tempData.get(tempData.size() - 1);
            float minTemp = tempData.get(0);

            // Leaves 2 degrees of room above the peak and 5 below the lowest point. For example,
            // values from 18 to 27 give an axis from 13 to 29, so the filled area under the line
            // is always visible.
            leftAxis.setAxisMaximum(maxTemp + 2);
            leftAxis.setAxisMinimum(minTemp - 5);
        }
    }

    private void updateChartMargins() {
        if (getActivity() == null) return;
        // The cast assumes the chart's parent is a LinearLayout; any other parent would make it
        // throw.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lineChart.getLayoutParams();
        // Large text gets 16 dp on each side, otherwise 7 dp, each converted to px before it is
        // set.
        if (SettingsManager.getInstance().isLargeText()) {
            params.leftMargin = NetworkUtils.dpToPx(getActivity(), 16);
            params.rightMargin = NetworkUtils.dpToPx(getActivity(), 16);
        } else {
            params.leftMargin = NetworkUtils.dpToPx(getActivity(), 7);
            params.rightMargin = NetworkUtils.dpToPx(getActivity(), 7);
        }
        lineChart.setLayoutParams(params);
    }

    private void hideWeatherDetails() {
        if (lnlDetailWeather != null) {
            // Hidden immediately, then the posted check below decides whether to show it again.
            lnlDetailWeather.setVisibility(View.GONE);
        }
        new Handler().post(() -> updateWeatherDetailVisibility());
    }

    private void updateWeatherDetailVisibility() {
        if (lnlDetailWeather == null) return;

        // This check can only make the block visible; hiding is done by hideWeatherDetails just
        // before. The block ends up visible if any one of the eleven detail texts is empty.
        if (AppUtils.isTextEmpty(tvHumidityHome) || AppUtils.isTextEmpty(tvChanceOfRainHome)
                || AppUtils.isTextEmpty(tvMoonPhasesHome) || AppUtils.isTextEmpty(tvPrecipitationHome)
                || AppUtils.isTextEmpty(tvWindchillHome) || AppUtils.isTextEmpty(tvSunriseHome)
                || AppUtils.isTextEmpty(tvDewPointHome) || AppUtils.isTextEmpty(tvCloudCoverHome)
                || AppUtils.isTextEmpty(tvUVIndexHome) || AppUtils.isTextEmpty(tvPressureHome)
                || AppUtils.isTextEmpty(tvSunsetHome)) {

            lnlDetailWeather.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.ll_detail_currently)
    void onClickWeatherDetailCurrent() {
        if (getPresenter() != null) {
            // The currently-detail row opens the presenter's daily detail.
            getPresenter().openDailyDetail();
        }
    }

    @OnClick(R.id.ll_detail_weather_detail)
    void onClickWeatherDetail() {
        if (getPresenter() != null) {
            // The weather-detail block opens the presenter's hourly detail.
            getPresenter().openHourlyDetail();
        }
    }

    @Override
    public void onItemSelected(View view, int position) {
        if (getPresenter() != null) {
            // position is the adapter position of the tapped day, passed unchanged to the
            // presenter.
            getPresenter().openDayDetail(position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first for every request code.
        super.onActivityResult(requestCode, resultCode, data);
        // Only the overlay permission result is forwarded to the presenter. Results for 888 and 110 pass
        // through to super only.
        if (requestCode == LockScreenManager.REQUEST_OVERLAY_PERMISSION
                && getPresenter() != null) {
            getPresenter().onPermissionGranted();
        }
    }
}
