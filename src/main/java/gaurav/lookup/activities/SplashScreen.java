/*
 * Entry screen that routes the user on launch: on a first boot it starts FirstBootAsyncTask,
 * otherwise it opens Search and finishes itself.
 */
package gaurav.lookup.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import gaurav.lookup.R;
import gaurav.lookup.backgroundRunner.FirstBootAsyncTask;
import gaurav.lookup.util.SettingsProperties;

public class SplashScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spl_scr);

        SharedPreferences pref = SettingsProperties.getPreferences(getApplicationContext());
        // Defaults to true, so a missing isFirstBoot key is treated as a first boot. This activity
        // is not finished on that path.
        if (pref.getBoolean("isFirstBoot", true)) {
            new FirstBootAsyncTask(SplashScreen.this).execute();
        } else {
            startActivity(new Intent(getApplicationContext(), Search.class));
            // Finishing here means back from Search does not return to the splash screen.
            finish();
        }
    }
}
