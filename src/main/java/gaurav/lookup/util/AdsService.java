/*
 * Adds an adaptive anchored banner ad to a caller's LinearLayout unless the user has paid.
 * loadBanner creates and loads the AdView, and getAdSize turns the screen width into
 * density-independent units for it.
 */
package gaurav.lookup.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class AdsService {

    /**
     * Throwing here also stops instances made through reflection.
     */
    private AdsService(){
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static AdView loadBanner(LinearLayout topBanner, Activity activity, @StringRes int adResId) {
        // Paid users get the container hidden and a null return, so callers must check for null
        // before using the AdView.
        if(Utilities.isPaid(activity)){
            topBanner.setVisibility(View.GONE);
            return  null;
        }

        AdView adView = new AdView(activity);
        topBanner.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize(activity);
        // The Mobile Ads SDK needs the size and the ad unit id set before loadAd. The id is read
        // from the given string resource.
        adView.setAdSize(adSize);
        adView.setAdUnitId(activity.getResources().getString(adResId));
        adView.loadAd(adRequest);
        return adView ;
    }

    private static AdSize getAdSize(@NonNull Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Pixels divided by density give dp, truncated: a 1080-pixel-wide screen at density 2.625
        // yields 411.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);

    }
}
