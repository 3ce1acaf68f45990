/*
 * Looks up the five views of the hourly-by-time layout and assigns them to the fragment's fields
 * when constructed, then nulls them all on unbind. The fragment's null checks on the progress bar
 * and header views depend on this clearing. A second unbind throws, because the target is already
 * cleared.
 */
package com.gartevia.weatherforecast3.ui.home.hourly;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weather.forecast.app.protest.freeradar.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HourlyByTimeFragment_ViewBinding implements Unbinder {
  private HourlyByTimeFragment target;

  public HourlyByTimeFragment_ViewBinding(HourlyByTimeFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the inflated layout or holds a different view
    // type, so the layout must contain all five views.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_hourly, "field 'toolbar'", Toolbar.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_hourly_time, "field 'tvTime'", TextView.class);
    target.materialProgressBar = Utils.findRequiredViewAsType(source, R.id.material_progress_bar, "field 'materialProgressBar'", MaterialProgressBar.class);
    target.ivDarkBackground = Utils.findRequiredViewAsType(source, R.id.iv_dark_background, "field 'ivDarkBackground'", ImageView.class);
  }

  @Override
  public void unbind() {
    HourlyByTimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail at the check above instead of writing
    // nulls again.
    this.target = null;

    target.toolbar = null;
    target.tvAddressName = null;
    target.tvTime = null;
    target.materialProgressBar = null;
    target.ivDarkBackground = null;
  }
}
