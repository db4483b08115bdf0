package gaurav.lookup.preferences;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import gaurav.lookup.activities.BaseActivity;
import gaurav.lookup.util.SettingsProperties;

public class PrefrencesActivity extends BaseActivity {

    private SharedPreferences sharedPreferences;
    private Fragment fragment;

    @Override
    protected Integer getContentView() {
        return null;
    }

    @Override
    protected void runAfterSetContentView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sharedPreferences = SettingsProperties.getPreferences(this);

        super.onCreate(savedInstanceState);
        setTitle("Settings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FragmentManager manager = getSupportFragmentManager();
        // After recreation, such as a rotation, the manager restores the fragment under this tag.
        // Checking first avoids stacking a second copy.
        fragment = manager.findFragmentByTag("settingsFragment");
        if (fragment == null) {
            FragmentTransaction transaction = manager.beginTransaction();
            fragment = new SettingsFragment();
            transaction.add(android.R.id.content, fragment, "settingsFragment");
            transaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow just closes this screen instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
