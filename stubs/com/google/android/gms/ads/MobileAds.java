// Stand-in for Google Mobile Ads' MobileAds (play-services-ads, an ad service not taken into
// this build): there is no ad service to start, so initialising does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
