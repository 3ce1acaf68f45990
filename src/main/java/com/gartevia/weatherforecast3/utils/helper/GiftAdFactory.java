/*
 * Builds plain ad requests, and a gift interstitial whose load is started before the object is
 * returned.
 */
package com.gartevia.weatherforecast3.utils.helper;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Builds the gift interstitial, already loading, and the ad requests.
 */
public final class GiftAdFactory {

    private GiftAdFactory() {
    }

    public static InterstitialAd createGiftAd(Context context) {
        InterstitialAd giftAd = new InterstitialAd(context);
        // No listener is attached here, so callers can learn the load's outcome only by asking the
        // returned ad itself.
        giftAd.loadAd(createAdRequest(context));
        return giftAd;
    }

    public static AdRequest createAdRequest(Context context) {
        // Every request is the same default one; the context argument is never read.
        return new AdRequest.Builder().build();
    }
}
