// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (play-services-ads, an ad service not
// taken into this build): told whether a full-screen ad loaded.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
