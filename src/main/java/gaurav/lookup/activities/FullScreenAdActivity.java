/*
 * Loads an AdMob full-screen ad when the activity is created and shows it once loading ends. All
 * steps run inside onCreate in a fixed order: start the SDK, set the ad unit, request the ad, poll
 * until loading stops, then show.
 */
package gaurav.lookup.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import gaurav.lookup.R;

public class FullScreenAdActivity extends Activity
{
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        /* Initialise AdMob services*/
        MobileAds.initialize(this, getString(R.string.app_id_ads));

        /* Prepare fullscreen ad*/
        interstitialAd =new InterstitialAd(this);
        // The ad unit id has to be set before loadAd is called.
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_ad));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        /* Wait until full screen advertisement is loaded.*/
        while (interstitialAd.isLoading())
        {
            try
            {
                // Checks the loading flag once per second. An interrupted sleep is only logged,
                // and the loop keeps polling.
                Thread.sleep(1000);
            }
            catch (Exception e)
            {
                Log.d("Ads","Exception in fullscreen ad",e);
            }
        }
        // Runs once loading has stopped, whether or not an ad was actually loaded.
        interstitialAd.show();/* display full screen ads */
    }
}
