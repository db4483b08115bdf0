/*
 * Runs after the pager's layout pass. It first lets the full-screen ad check run, then reports the
 * current page to the listener as selected, so the first tab gets the same setup a swipe would
 * give.
 */
package gaurav.lookup.ui.fragments.definition.tabs.viewpager;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import gaurav.lookup.util.SettingsProperties;

public class ViewPagerPostRunnable implements Runnable {
    private ViewPager viewPager;
    private TabPageChangeListener pageChangeListener;
    private Activity context;
    public ViewPagerPostRunnable(Activity context, ViewPager viewPager, TabPageChangeListener pageChangeListener) {
        this.viewPager = viewPager;
        this.pageChangeListener = pageChangeListener;
        this.context = context;
    }

    @Override
    public void run() {
        SettingsProperties.checkAndShowFullScreenAd(context, null);
        pageChangeListener.onPageSelected(viewPager.getCurrentItem());
    }
}
