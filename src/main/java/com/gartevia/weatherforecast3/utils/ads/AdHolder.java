/*
 * One static AdView slot, null until some caller stores a view in it; the private constructor
 * stops anyone from creating an instance.
 */
package com.gartevia.weatherforecast3.utils.ads;

import com.google.android.gms.ads.AdView;

/**
 * The native ad of the home screen, shared with the screen that shows it.
 */
public final class AdHolder {

    public static AdView bannerView;

    private AdHolder() {
    }
}
