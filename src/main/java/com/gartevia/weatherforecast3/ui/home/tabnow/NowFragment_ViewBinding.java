/*
 * Connects the Now tab fragment to its inflated layout. The constructor looks up each required
 * view by id, casts it to the type of the fragment's field and stores it there. Nine of those
 * views also get a debounced click listener that calls a fragment handler, and each of the nine is
 * kept in a private field. unbind runs once, and a second call throws; it nulls the fragment's
 * fields and removes those nine listeners. The layout must contain every id used here, or the
 * constructor throws before it finishes.
 */
package com.gartevia.weatherforecast3.ui.home.tabnow;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.weather.forecast.app.protest.freeradar.R;

/**
 * Binds the Now tab's views and click handlers. unbind() sets every field back to null, which is
 * why the fragment null-checks its views.
 */
public class NowFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between the constructor and unbind; unbind reads it to detect a repeated call.
   */
  private NowFragment target;

  /**
   * This field and the eight below hold the clickable views only so that unbind can detach their
   * listeners; the fragment fields that point at the same views are cleared separately.
   */
  private View ivRateView;

  private View rllShareView;

  private View ivFakeRadarMapView;

  private View wvRadarMapView;

  private View ivGiftHomeView;

  private View ivLockScreenView;

  private View ivWarningAutoStartManagerView;

  private View lnlDetailWeatherView;

  private View lnlDetailCurrentlyView;

  /**
   * source is the root of the inflated layout, and every lookup below searches within it.
   */
  public NowFragment_ViewBinding(final NowFragment target, View source) {
    this.target = target;

    View view;
    // Ids and field names differ here (rvDay feeds rvDaily, rvHour feeds rvHourly); the quoted
    // text is what the error names if the id is missing or the view has another type.
    target.rvDaily = Utils.findRequiredViewAsType(source, R.id.rvDay, "field 'rvDaily'", RecyclerView.class);
    target.rvChartDaily = Utils.findRequiredViewAsType(source, R.id.rvChartDaily, "field 'rvChartDaily'", RecyclerView.class);
    target.rvHourly = Utils.findRequiredViewAsType(source, R.id.rvHour, "field 'rvHourly'", RecyclerView.class);
    // No listener is set on the refresh or scroll containers in this class.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollWeather, "field 'nestedScrollView'", NestedScrollView.class);
    target.hsvHourly = Utils.findRequiredViewAsType(source, R.id.hoz_scroll_hourly, "field 'hsvHourly'", HorizontalScrollView.class);
    target.ivWeatherHome = Utils.findRequiredViewAsType(source, R.id.ivWeatherHome, "field 'ivWeatherHome'", ImageView.class);
    target.ivPrecipType = Utils.findRequiredViewAsType(source, R.id.ivPrecipType, "field 'ivPrecipType'", ImageView.class);
    target.tvMinTemperature = Utils.findRequiredViewAsType(source, R.id.tvMinTemperature, "field 'tvMinTemperature'", TextView.class);
    target.tvMaxTemperature = Utils.findRequiredViewAsType(source, R.id.tvMaxTemperature, "field 'tvMaxTemperature'", TextView.class);
    target.tvHourType = Utils.findRequiredViewAsType(source, R.id.tvHourType, "field 'tvHourType'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tvSummary, "field 'tvSummary'", TextView.class);
    // The hourly LineChart comes from the MPAndroidChart library and is looked up like any other
    // view.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart_hourly, "field 'lineChart'", LineChart.class);
    target.tvHumidityHome = Utils.findRequiredViewAsType(source, R.id.tvHumidity, "field 'tvHumidityHome'", TextView.class);
    target.tvChanceOfRainHome = Utils.findRequiredViewAsType(source, R.id.tv_chance_of_rain, "field 'tvChanceOfRainHome'", TextView.class);
    target.tvMoonPhasesHome = Utils.findRequiredViewAsType(source, R.id.tv_moon_phases, "field 'tvMoonPhasesHome'", TextView.class);
    target.ivMoonPhasesHome = Utils.findRequiredViewAsType(source, R.id.iv_moon_phases, "field 'ivMoonPhasesHome'", ImageView.class);
    target.tvPrecipitationHome = Utils.findRequiredViewAsType(source, R.id.tvPrecipitation, "field 'tvPrecipitationHome'", TextView.class);
    // The id tvWillHome feeds the field tvWindchillHome.
    target.tvWindchillHome = Utils.findRequiredViewAsType(source, R.id.tvWillHome, "field 'tvWindchillHome'", TextView.class);
    target.tvSunriseHome = Utils.findRequiredViewAsType(source, R.id.tvSunrise, "field 'tvSunriseHome'", TextView.class);
    target.tvDewPointHome = Utils.findRequiredViewAsType(source, R.id.tvDewPoint, "field 'tvDewPointHome'", TextView.class);
    target.tvCloudCoverHome = Utils.findRequiredViewAsType(source, R.id.tvCloudCover, "field 'tvCloudCoverHome'", TextView.class);
    target.tvUVIndexHome = Utils.findRequiredViewAsType(source, R.id.tv_uv_index, "field 'tvUVIndexHome'", TextView.class);
    target.tvPressureHome = Utils.findRequiredViewAsType(source, R.id.tvPressure, "field 'tvPressureHome'", TextView.class);
    target.tvSunsetHome = Utils.findRequiredViewAsType(source, R.id.tvSunset, "field 'tvSunsetHome'", TextView.class);
    target.tvWind = Utils.findRequiredViewAsType(source, R.id.tvWind, "field 'tvWind'", TextView.class);
    target.tvWindSpeed = Utils.findRequiredViewAsType(source, R.id.tv_wind_speed, "field 'tvWindSpeed'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    // A view that is both a field and a click target is looked up once with findRequiredView, and
    // castView then checks its type, so the field and the listener share one view.
    view = Utils.findRequiredView(source, R.id.iv_rate_home, "field 'ivRate' and method 'onClickRate'");
    target.ivRate = Utils.castView(view, R.id.iv_rate_home, "field 'ivRate'", ImageView.class);
    ivRateView = view;
    // DebouncingOnClickListener drops further clicks until the main thread enables them again, so
    // a quick double tap calls onClickRate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRate();
      }
    });
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tvTemperature, "field 'tvTemperature'", TextView.class);
    target.tvTypeTemperature = Utils.findRequiredViewAsType(source, R.id.tvTypeTemperature, "field 'tvTypeTemperature'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tvHour, "field 'tvHour'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rll_share, "field 'rllShare' and method 'onClickShare'");
    target.rllShare = Utils.castView(view, R.id.rll_share, "field 'rllShare'", RelativeLayout.class);
    rllShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    // These container views are stored without listeners; only the nine views kept in this class's
    // private fields receive clicks.
    target.rllHourly = Utils.findRequiredViewAsType(source, R.id.rll_hour, "field 'rllHourly'", RelativeLayout.class);
    target.lnlCurrently = Utils.findRequiredViewAsType(source, R.id.lnl_currently, "field 'lnlCurrently'", LinearLayout.class);
    target.hsvDaily = Utils.findRequiredViewAsType(source, R.id.hsv_daily, "field 'hsvDaily'", HorizontalScrollView.class);
    target.lnlWeatherDetails = Utils.findRequiredViewAsType(source, R.id.lnl_details, "field 'lnlWeatherDetails'", LinearLayout.class);
    // This image and the WebView bound next both call showRadarScreen, so a tap on either view
    // opens the same screen.
    view = Utils.findRequiredView(source, R.id.iv_fake_radar_map, "field 'ivFakeRadarMap' and method 'showRadarScreen'");
    target.ivFakeRadarMap = Utils.castView(view, R.id.iv_fake_radar_map, "field 'ivFakeRadarMap'", ImageView.class);
    ivFakeRadarMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRadarScreen();
      }
    });
    // The WebView is stored as a field and also gets its own listener, which is kept in
    // wvRadarMapView for unbind.
    view = Utils.findRequiredView(source, R.id.web_radar_address, "field 'wvRadarMap' and method 'showRadarScreen'");
    target.wvRadarMap = Utils.castView(view, R.id.web_radar_address, "field 'wvRadarMap'", WebView.class);
    wvRadarMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRadarScreen();
      }
    });
    // fr_group_radar is only stored as flRadar, with no listener.
    target.flRadar = Utils.findRequiredViewAsType(source, R.id.fr_group_radar, "field 'flRadar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_gift_home, "field 'ivGiftHome' and method 'onClickGift'");
    target.ivGiftHome = Utils.castView(view, R.id.iv_gift_home, "field 'ivGiftHome'", ImageView.class);
    ivGiftHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGift();
      }
    });
    // Like every handler here, onClickLockScreen runs on the main thread, because Android
    // dispatches clicks there.
    view = Utils.findRequiredView(source, R.id.iv_lock_home, "field 'ivLockScreen' and method 'onClickLockScreen'");
    target.ivLockScreen = Utils.castView(view, R.id.iv_lock_home, "field 'ivLockScreen'", ImageView.class);
    ivLockScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLockScreen();
      }
    });
    // The radar progress bar is only stored, with no listener.
    target.progressBarLoadRadarMap = Utils.findRequiredViewAsType(source, R.id.progress_bar_radar, "field 'progressBarLoadRadarMap'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_warning_auto_start_manager, "field 'ivWarningAutoStartManager' and method 'showDialogAutoStartManager'");
    // castView checks against AppCompatImageView, not ImageView.
    target.ivWarningAutoStartManager = Utils.castView(view, R.id.iv_warning_auto_start_manager, "field 'ivWarningAutoStartManager'", AppCompatImageView.class);
    ivWarningAutoStartManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialogAutoStartManager();
      }
    });
    // The two detail rows call different handlers: this one calls onClickWeatherDetail, the next
    // one calls onClickWeatherDetailCurrent.
    view = Utils.findRequiredView(source, R.id.ll_detail_weather_detail, "field 'lnlDetailWeather' and method 'onClickWeatherDetail'");
    target.lnlDetailWeather = Utils.castView(view, R.id.ll_detail_weather_detail, "field 'lnlDetailWeather'", LinearLayout.class);
    lnlDetailWeatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWeatherDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_detail_currently, "field 'lnlDetailCurrently' and method 'onClickWeatherDetailCurrent'");
    target.lnlDetailCurrently = Utils.castView(view, R.id.ll_detail_currently, "field 'lnlDetailCurrently'", LinearLayout.class);
    lnlDetailCurrentlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWeatherDetailCurrent();
      }
    });
  }

  /**
   * Must be called once, before the fragment's view is dropped; a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    NowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call stops at the check above and never reaches the click views
    // that are already null.
    this.target = null;

    // Every field set by the constructor is nulled here; a view field added to the constructor
    // needs a matching line in this list.
    target.rvDaily = null;
    target.rvChartDaily = null;
    target.rvHourly = null;
    target.swipeRefreshLayout = null;
    target.nestedScrollView = null;
    target.hsvHourly = null;
    target.ivWeatherHome = null;
    target.ivPrecipType = null;
    target.tvMinTemperature = null;
    target.tvMaxTemperature = null;
    target.tvHourType = null;
    target.tvSummary = null;
    target.lineChart = null;
    target.tvHumidityHome = null;
    target.tvChanceOfRainHome = null;
    target.tvMoonPhasesHome = null;
    target.ivMoonPhasesHome = null;
    target.tvPrecipitationHome = null;
    target.tvWindchillHome = null;
    target.tvSunriseHome = null;
    target.tvDewPointHome = null;
    target.tvCloudCoverHome = null;
    target.tvUVIndexHome = null;
    target.tvPressureHome = null;
    target.tvSunsetHome = null;
    target.tvWind = null;
    target.tvWindSpeed = null;
    target.tvDate = null;
    target.ivRate = null;
    target.tvTemperature = null;
    target.tvTypeTemperature = null;
    target.tvHour = null;
    target.rllShare = null;
    target.rllHourly = null;
    target.lnlCurrently = null;
    target.hsvDaily = null;
    target.lnlWeatherDetails = null;
    target.ivFakeRadarMap = null;
    target.wvRadarMap = null;
    target.flRadar = null;
    target.ivGiftHome = null;
    target.ivLockScreen = null;
    target.progressBarLoadRadarMap = null;
    target.ivWarningAutoStartManager = null;
    target.lnlDetailWeather = null;
    target.lnlDetailCurrently = null;

    // Removing each listener drops the view's reference to the anonymous listener, which captures
    // the fragment, and each saved view is then cleared.
    ivRateView.setOnClickListener(null);
    ivRateView = null;
    rllShareView.setOnClickListener(null);
    rllShareView = null;
    ivFakeRadarMapView.setOnClickListener(null);
    ivFakeRadarMapView = null;
    wvRadarMapView.setOnClickListener(null);
    wvRadarMapView = null;
    ivGiftHomeView.setOnClickListener(null);
    ivGiftHomeView = null;
    ivLockScreenView.setOnClickListener(null);
    ivLockScreenView = null;
    ivWarningAutoStartManagerView.setOnClickListener(null);
    ivWarningAutoStartManagerView = null;
    lnlDetailWeatherView.setOnClickListener(null);
    lnlDetailWeatherView = null;
    lnlDetailCurrentlyView.setOnClickListener(null);
    lnlDetailCurrentlyView = null;
  }
}
