/*
 * Only the (Context, AttributeSet) constructor exists, so the view can be inflated from XML but
 * not built from a context alone.
 */
package com.gartevia.weatherforecast3.ui.customviews.kenburnsview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The lock screen's background picture.
 */
public class KenBurnsView extends ImageView {

    public KenBurnsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
