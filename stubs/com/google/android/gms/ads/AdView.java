// Stand-in for the banner view of Google Mobile Ads (play-services-ads, an ad service not taken
// into this build): an empty FrameLayout that keeps its size and unit id and never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** There is no ad service: nothing is fetched and the view stays empty. */
    public void loadAd(AdRequest request) {
        Log.d("AdView", "No ad for unit " + adUnitId + " (" + adSize + "): stand-in ad service");
    }
}
