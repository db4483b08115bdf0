// Stand-in for the older full-screen ad class of Google Mobile Ads (play-services-ads, an ad
// service not taken into this build): every load gets no ad, nothing is ever loading or loaded, and
// show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.d("InterstitialAd", "No ad for unit " + adUnitId + ": stand-in ad service");
    }

    public boolean isLoading() {
        return false;
    }

    public void show() {
        Log.d("InterstitialAd", "No ad loaded for unit " + adUnitId + ": stand-in ad service");
    }
}
