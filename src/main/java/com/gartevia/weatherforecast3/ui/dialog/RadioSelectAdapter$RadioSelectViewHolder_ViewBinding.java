/*
 * Binds the row's tv_text TextView and radio_button RadioButton to the RadioSelectAdapter holder's
 * fields when constructed, and nulls both on unbind. A second unbind throws, because the target
 * was already cleared.
 */
package com.gartevia.weatherforecast3.ui.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weather.forecast.app.protest.freeradar.R;

public class RadioSelectAdapter$RadioSelectViewHolder_ViewBinding implements Unbinder {
  private RadioSelectAdapter.RadioSelectViewHolder target;

  public RadioSelectAdapter$RadioSelectViewHolder_ViewBinding(
      RadioSelectAdapter.RadioSelectViewHolder target, View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    // Each lookup throws if its id is missing from the row layout or the view there has a
    // different type.
    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.radio_button, "field 'cbSelect'", RadioButton.class);
  }

  @Override
  public void unbind() {
    RadioSelectAdapter.RadioSelectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.cbSelect = null;
  }
}
