/*
 * Binds the row's tv_text TextView to the ItemAddressAdapter holder's field when constructed, and
 * clears it on unbind. unbind may run only once, because a second call finds the target already
 * nulled and throws.
 */
package com.gartevia.weatherforecast3.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weather.forecast.app.protest.freeradar.R;

public class ItemAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ItemAddressAdapter.ViewHolder target;

  public ItemAddressAdapter$ViewHolder_ViewBinding(ItemAddressAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout has no tv_text view or that view is not a
    // TextView.
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemAddressAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
  }
}
