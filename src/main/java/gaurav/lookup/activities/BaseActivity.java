/*
 * Common base for the app's screens. onCreate loads preferences and the theme, sets the subclass's
 * layout, and lets the subclass finish its view setup. It then calls the review and
 * notification-channel helpers. A subclass that returns null from getContentView must call
 * setContentView itself after super.onCreate.
 */
package gaurav.lookup.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import es.dmoral.toasty.Toasty;

import gaurav.lookup.util.NotificationUtil;
import gaurav.lookup.util.SettingsProperties;
import gaurav.lookup.util.Utilities;

public abstract class BaseActivity extends AppCompatActivity {

    protected SharedPreferences sharedPreferences;
    /**
     * Both launchers are registered as field initializers, which run when the activity is
     * constructed and so before it starts, as the Activity Result API requires. A grant only asks
     * the user to retry; the original action is not repeated.
     */
    protected ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {

        if (isGranted) {
            Toasty.success(this, "Permission Granted \uD83D\uDE42. Please retry.").show();
        } else {
            Log.d("BaseActivity", "User has denied permission!");
        }
    });
    protected ActivityResultLauncher<String> notificationRequestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {

        if (isGranted) {
            Toasty.success(this, "Lookup can now send helpful notifications to you!").show();
        } else {
            Log.d("BaseActivity", "User has denied permission!");
        }
    });

    protected abstract Integer getContentView();

    protected abstract void runAfterSetContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences and theme are set before super.onCreate, so whatever theme is applied is in
        // place before any view is inflated.
        sharedPreferences = SettingsProperties.getPreferences(this);
        Utilities.setTheme(this);
        super.onCreate(savedInstanceState);
        if (getContentView() != null) {
            setContentView(getContentView());
        }
        // This is called even when getContentView returned null, so in that case no layout views
        // exist yet when it runs.
        runAfterSetContentView();

        Utilities.getReviews(this);

        NotificationUtil.createNotificationChannels(this);
    }

    public ActivityResultLauncher<String> getRequestPermissionLauncher() {
        return requestPermissionLauncher;
    }
}
