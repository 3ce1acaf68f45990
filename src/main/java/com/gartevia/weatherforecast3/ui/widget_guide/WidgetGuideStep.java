/*
 * Holds one guide page's title text and drawable resource id, and implements Parcelable so it can
 * travel in a fragment's argument Bundle.
 */
package com.gartevia.weatherforecast3.ui.widget_guide;

import android.os.Parcel;
import android.os.Parcelable;

public class WidgetGuideStep implements Parcelable{
  /**
   * The Bundle uses CREATOR to rebuild the step from its parcel when the arguments are read back.
   */
  public static final Parcelable.Creator<WidgetGuideStep> CREATOR = new Parcelable.Creator<WidgetGuideStep>() {

    @Override
    public WidgetGuideStep createFromParcel(Parcel source) {
      return new WidgetGuideStep(source);
    }

    @Override
    public WidgetGuideStep[] newArray(int size) {
      return new WidgetGuideStep[size];
    }
  };

  String title;
  int iconRes;

  WidgetGuideStep(String title, int iconRes) {
    this.title = title;
    this.iconRes = iconRes;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The title is written first and the icon second, and the parcel constructor below must read
    // them in the same order, or the values come back mixed up.
    dest.writeString(this.title);
    dest.writeInt(this.iconRes);
  }

  private WidgetGuideStep(Parcel in) {
    this.title = in.readString();
    this.iconRes = in.readInt();
  }
}
