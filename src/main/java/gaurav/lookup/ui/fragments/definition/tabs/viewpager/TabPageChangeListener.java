/*
 * Keeps per-tab side effects in step with the tab the user is on. Each scroll or selection looks
 * up the fragment at that position and asks it, if visible and able, to load definitions for the
 * word. It then shows or hides the ad banner as the fragment allows and updates the Anki button
 * through the fragment's ToolsHelper. The adapter, word and banner are fixed at construction and
 * shared by all calls.
 */
package gaurav.lookup.ui.fragments.definition.tabs.viewpager;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;

import gaurav.lookup.backgroundRunner.IAsyncTaskSupport;
import gaurav.lookup.ui.fragments.definition.tabs.fragment.IFragmentAfterAction;
import gaurav.lookup.ui.fragments.definition.tabs.fragment.IFragmentUtil;
import gaurav.lookup.util.ActivityConstants;
import gaurav.lookup.util.ToolsHelper;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    private TabViewpagerAdapter adapter;
    private String word;
    private AdView adView;

    public TabPageChangeListener(TabViewpagerAdapter adapter, String word, AdView adView) {
        super();
        this.adapter = adapter;
        this.word = word;
        this.adView = adView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager fires onPageScrolled repeatedly during a drag, so everything below can run
        // many times in one swipe for the page at this position.
        Fragment fragment = adapter.getItem(position);

        //Pull the definitions from db/web accordingly.
        if (fragment instanceof IFragmentAfterAction && fragment.isVisible()) {
            IFragmentAfterAction fragmentAfterAction = (IFragmentAfterAction) fragment;
            Bundle fragmentArgs = fragment.getArguments();
            // Passes the tab name stored in the bundle, for example "UD" for a native tab or a
            // lowercased name such as "google" for a webview tab.
            fragmentAfterAction.setDefinitionsForFragment(word, fragmentArgs.getString(ActivityConstants.POPUP_TAB_NAME));
        }

        //Set ads and anki button depending on visible fragment
        if (fragment instanceof IFragmentUtil) {
            IFragmentUtil fragmentUtil = (IFragmentUtil) fragment;

            //set adview
            if (adView != null && !fragmentUtil.canDisplayAds()) {
                adView.setVisibility(View.GONE);
                Log.i("ADS", "Adview Set to " + fragmentUtil.canDisplayAds());
            } else if (adView != null) {
                adView.setVisibility(View.VISIBLE);
                Log.i("ADS", "Adview Set to " + fragmentUtil.canDisplayAds());
            }

            //set ToolshelperInstance
            ToolsHelper helper = fragmentUtil.getToolsHelperInstance();
            if (helper != null) {
                // Fragments without async-task support pass null to the Anki handler.
                if (fragment instanceof IAsyncTaskSupport)
                    helper.handleAnkiButton(word, (IAsyncTaskSupport) fragment);
                else
                    helper.handleAnkiButton(word, null);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // A selected page, or the first one that ViewPagerPostRunnable reports, is set up as one
        // scrolled into view.
        onPageScrolled(position, 0, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
