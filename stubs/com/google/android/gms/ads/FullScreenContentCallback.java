// Stand-in for Google Mobile Ads' FullScreenContentCallback (play-services-ads, an ad service not
// taken into this build): told when a shown full-screen ad is dismissed.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }
}
