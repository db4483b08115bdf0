// Stand-in for Google Mobile Ads' AdRequest (play-services-ads, an ad service not taken into
// this build): an empty request made by its Builder.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
