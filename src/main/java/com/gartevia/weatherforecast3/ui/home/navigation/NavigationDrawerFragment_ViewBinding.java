/*
 * Connects the navigation drawer fragment to its inflated layout. The constructor finds each
 * required view, stores it in the fragment's fields, and attaches debounced click listeners that
 * call the fragment's handlers. It must be built after the layout is inflated, and unbind must run
 * once before the views are dropped; after that call the fragment's view fields are null and no
 * listener remains. Eleven menu entries share one listener, which passes the clicked view to
 * onClickNavigation.
 */
package com.gartevia.weatherforecast3.ui.home.navigation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weather.forecast.app.protest.freeradar.R;

/**
 * Bind UI widgets programmatically
 */
public class NavigationDrawerFragment_ViewBinding implements Unbinder {
  /**
   * Every id here must exist in the layout given to the constructor, because findRequiredView
   * throws when one is missing; adding an id here sends that entry's clicks to onClickNavigation.
   */
  private static final int[] NAVIGATION_IDS = {
      R.id.lnl_unit_settings, R.id.lnl_location, R.id.lnl_share, R.id.lnl_rate,
      R.id.lnl_get_full_version, R.id.lnl_report_problem, R.id.lnl_languages_settings,
      R.id.fr_weather_site, R.id.lnl_more_app, R.id.rll_weather_radar, R.id.lnl_weather_widgets
  };

  /**
   * Non-null while bound; unbind sets it to null and uses that null to detect a second call.
   */
  private NavigationDrawerFragment target;

  /**
   * This view field and the ones below are kept only so that unbind can remove their click
   * listeners.
   */
  private View autoStartManagerView;

  private View moreView;

  private View homeView;

  private View autoStartInfoView;

  private View[] navigationViews;

  public NavigationDrawerFragment_ViewBinding(final NavigationDrawerFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.tgNotifiOngoing = Utils.findRequiredViewAsType(source, R.id.tg_notifi_ongoing, "field 'tgNotifiOngoing'", ToggleButton.class);
    target.tgDarkBackground = Utils.findRequiredViewAsType(source, R.id.tg_dark_background, "field 'tgDarkBackground'", ToggleButton.class);
    target.tgLockScreen = Utils.findRequiredViewAsType(source, R.id.tg_lock_screen, "field 'tgLockScreen'", ToggleButton.class);
    target.tgDailyNotification = Utils.findRequiredViewAsType(source, R.id.tg_daily_notification, "field 'tgDailyNotification'", ToggleButton.class);
    target.tgDailyWeatherNews = Utils.findRequiredViewAsType(source, R.id.tg_daily_weather_news, "field 'tgDailyWeatherNews'", ToggleButton.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.frWeatherSite = Utils.findRequiredViewAsType(source, R.id.fr_weather_site, "field 'frWeatherSite'", FrameLayout.class);
    target.lnlGetFullVersion = Utils.findRequiredViewAsType(source, R.id.lnl_get_full_version, "field 'lnlGetFullVersion'", LinearLayout.class);
    target.lnlRate = Utils.findRequiredViewAsType(source, R.id.lnl_rate, "field 'lnlRate'", LinearLayout.class);
    target.rllWeatherRadar = Utils.findRequiredViewAsType(source, R.id.rll_weather_radar, "field 'rllWeatherRadar'", RelativeLayout.class);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    target.lnlMore = Utils.findRequiredViewAsType(source, R.id.lnl_more, "field 'lnlMore'", LinearLayout.class);
    target.tvMoreAddress = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMoreAddress'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // Looked up without a type, so the view is stored as a plain View.
    target.ivAutoStartInfo = Utils.findRequiredView(source, R.id.iv_auto_start_info, "field 'ivAutoStartInfo'");
    target.rllAutoStartManager = Utils.findRequiredViewAsType(source, R.id.rl_auto_start_manager, "field 'rllAutoStartManager'", RelativeLayout.class);
    // The same view as rllAutoStartManager is looked up again here so it can receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_auto_start_manager, "method 'showDialogAutoStartManager'");
    autoStartManagerView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks until a post on the main thread
    // enables them again, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialogAutoStartManager();
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_more, "method 'onClickMoreAddress'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMoreAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_home, "method 'onClickHome'");
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_auto_start_info, "method 'onClickAutoStartInfo'");
    autoStartInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAutoStartInfo();
      }
    });
    // The menu entries share one handler, which tells them apart by the clicked view's id.
    DebouncingOnClickListener navigationListener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavigation(p0);
      }
    };
    // Index i holds the view of NAVIGATION_IDS[i], and unbind walks this array to detach the
    // shared listener.
    navigationViews = new View[NAVIGATION_IDS.length];
    for (int i = 0; i < NAVIGATION_IDS.length; i++) {
      navigationViews[i] = Utils.findRequiredView(source, NAVIGATION_IDS[i], "method 'onClickNavigation'");
      navigationViews[i].setOnClickListener(navigationListener);
    }
  }

  /**
   * Throws IllegalStateException on a second call; after the first call the fragment's view fields
   * are null, so fragment code must not touch them.
   */
  @Override
  public void unbind() {
    NavigationDrawerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call stops at the check above and never reaches
    // the listener removal on views that are already null.
    this.target = null;

    target.tgNotifiOngoing = null;
    target.tgDarkBackground = null;
    target.tgLockScreen = null;
    target.tgDailyNotification = null;
    target.tgDailyWeatherNews = null;
    target.ivMore = null;
    target.frWeatherSite = null;
    target.lnlGetFullVersion = null;
    target.lnlRate = null;
    target.rllWeatherRadar = null;
    target.rvAddress = null;
    target.lnlMore = null;
    target.tvMoreAddress = null;
    target.tvVersion = null;
    target.ivAutoStartInfo = null;
    target.rllAutoStartManager = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // fragment.
    autoStartManagerView.setOnClickListener(null);
    autoStartManagerView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    autoStartInfoView.setOnClickListener(null);
    autoStartInfoView = null;
    for (View navigationView : navigationViews) {
      navigationView.setOnClickListener(null);
    }
    navigationViews = null;
  }
}
