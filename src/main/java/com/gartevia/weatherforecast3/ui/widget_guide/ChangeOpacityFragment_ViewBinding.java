/*
 * Looks up the preview image and opacity seek bar for ChangeOpacityFragment by id and connects the
 * Apply button and root container to its onApply and fakeClick methods through click listeners.
 * The clicked views are kept in fields so that unbind can detach the listeners after clearing the
 * fragment's view fields. unbind works once per binding.
 */
package com.gartevia.weatherforecast3.ui.widget_guide;

import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weather.forecast.app.protest.freeradar.R;

/**
 * Bind UI widgets programmatically
 */
public class ChangeOpacityFragment_ViewBinding implements Unbinder {
  private ChangeOpacityFragment target;

  /**
   * Held only so unbind can remove the listener that calls onApply.
   */
  private View applyButton;

  private View containerLayout;

  public ChangeOpacityFragment_ViewBinding(final ChangeOpacityFragment target, View source) {
    this.target = target;

    View view;
    target.ivBackgroundPreview = Utils.findRequiredViewAsType(source, R.id.iv_background_preview, "field 'ivBackgroundPreview'", ImageView.class);
    target.seekBarOpacity = Utils.findRequiredViewAsType(source, R.id.seek_bar_opacity, "field 'seekBarOpacity'", AppCompatSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_apply, "method 'onApply'");
    applyButton = view;
    // Debouncing filters out rapid repeated taps, which keeps a double tap from saving and
    // toasting twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApply();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_container, "method 'fakeClick'");
    containerLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fakeClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeOpacityFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackgroundPreview = null;
    target.seekBarOpacity = null;

    // Removing the listeners drops their captured reference to the fragment.
    applyButton.setOnClickListener(null);
    applyButton = null;
    containerLayout.setOnClickListener(null);
    containerLayout = null;
  }
}
