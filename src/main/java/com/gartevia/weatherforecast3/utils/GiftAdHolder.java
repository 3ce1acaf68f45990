/*
 * A single static slot that outlives any screen, lasting as long as the process.
 */
package com.gartevia.weatherforecast3.utils;

import com.google.android.gms.ads.InterstitialAd;

/**
 * The gift icon's interstitial, kept across Now tab instances.
 */
public final class GiftAdHolder {

    public static InterstitialAd giftAd;

    private GiftAdHolder() {
    }
}
