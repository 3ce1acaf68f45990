/*
 * Each loader builds a fresh ad object, attaches the listener, starts the load and returns the
 * object at once while it is still loading. Success or failure reaches the caller later, through
 * the listener. Both kinds of ad use the same plain request from GiftAdFactory.
 */
package com.gartevia.weatherforecast3.utils.ads;

import android.content.Context;

import com.gartevia.weatherforecast3.utils.helper.GiftAdFactory;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Creates the home screen's ads and starts loading them; the listener hears the outcome.
 */
public final class AdLoader {

    private AdLoader() {
    }

    public static AdView loadNativeAd(Context context, AdListener listener) {
        // The native ad is just an ordinary banner AdView; no separate native format is requested.
        return loadBannerAd(context, listener);
    }

    public static AdView loadBannerAd(Context context, AdListener listener) {
        AdView adView = new AdView(context);
        // The listener is attached before loadAd, so it is already in place for every event of
        // this load.
        adView.setAdListener(listener);
        adView.loadAd(GiftAdFactory.createAdRequest(context));
        return adView;
    }

    public static InterstitialAd loadInterstitialAd(Context context, AdListener listener) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdListener(listener);
        interstitialAd.loadAd(GiftAdFactory.createAdRequest(context));
        return interstitialAd;
    }
}
