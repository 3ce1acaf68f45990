/*
 * Looks up the toolbar, widget list and ad container views by resource id in the given root view,
 * stores them in the activity's fields, and clears those fields again on unbind. The constructor
 * binds. unbind may run only once, since a second call finds no target and throws.
 */
package com.gartevia.weatherforecast3.ui.widget_guide;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weather.forecast.app.protest.freeradar.R;

/**
 * Bind UI widgets programmatically
 */
public class AppWidgetsGuideActivity_ViewBinding implements Unbinder {
  private AppWidgetsGuideActivity target;

  public AppWidgetsGuideActivity_ViewBinding(AppWidgetsGuideActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType fails at bind time when an id is absent from the layout or has
    // another type, so a layout mismatch shows up here rather than as a null field later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvAppWidgets = Utils.findRequiredViewAsType(source, R.id.rv_app_widgets, "field 'rvAppWidgets'", RecyclerView.class);
    target.frAdsContainer = Utils.findRequiredViewAsType(source, R.id.fr_ads_container, "field 'frAdsContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AppWidgetsGuideActivity target = this.target;
    // A null target means unbind already ran, so a second release throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvAppWidgets = null;
    target.frAdsContainer = null;
  }
}
