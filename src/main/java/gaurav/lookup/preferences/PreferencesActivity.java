/*
 * Hosts the settings screen: it loads the shared settings store, titles the screen "Settings" with
 * an up arrow in the action bar, and places one SettingsFragment over the window's content area
 * under the tag "settingsFragment". Tapping the up arrow closes the screen.
 */
package gaurav.lookup.preferences;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import gaurav.lookup.activities.BaseActivity;
import gaurav.lookup.util.SettingsProperties;

public class PreferencesActivity extends BaseActivity {

    private SharedPreferences sharedPreferences;
    private Fragment fragment;

    @Override
    protected Integer getContentView() {
        // Returning null supplies no layout, so the screen's content comes only from the fragment
        // added into android.R.id.content below.
        return null;
    }

    @Override
    protected void runAfterSetContentView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        sharedPreferences = SettingsProperties.getPreferences(PreferencesActivity.this);
        super.onCreate(savedInstanceState);

        setTitle("Settings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a recreate, which the fragment triggers on theme and dark-mode changes, the
        // fragment manager restores the tagged fragment itself. Looking it up first keeps a second
        // copy from being stacked on top.
        fragment = fragmentManager.findFragmentByTag("settingsFragment");
        if (fragment == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(android.R.id.content, fragment = new SettingsFragment(), "settingsFragment");
            transaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
