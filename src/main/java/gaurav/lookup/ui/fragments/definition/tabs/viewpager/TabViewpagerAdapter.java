/*
 * Backs a ViewPager of definition tabs with two parallel lists: addFragment appends a fragment and
 * its title at the same index, and the pager reads them back by position through getItem, getCount
 * and getPageTitle.
 */
package gaurav.lookup.ui.fragments.definition.tabs.viewpager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The definition tabs in the order they were added. getItem hands back the added instance, and
 * the titles are what the TabLayout shows.
 */
public class TabViewpagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabViewpagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Tabs added after the pager has read getCount appear only after notifyDataSetChanged.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
