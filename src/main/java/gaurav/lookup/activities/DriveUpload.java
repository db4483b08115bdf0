/*
 * Shows a backup screen that either links Google Drive through a GoogleApiClient or records that
 * the user declined, keeping the choice in the private "lookup_pref" preferences. The connect
 * button builds the client once, connects it and clears neverSync. The result arrives through
 * onConnectionFailed or onConnected, which records isConnected. A failure that has a resolution
 * sends the user to a resolution screen, and a successful result from that screen calls connect
 * again. Both buttons clear showDrivePopup, and onStop disconnects the client and starts
 * DriveService in Sync mode.
 */
package gaurav.lookup.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;

import gaurav.lookup.R;
import gaurav.lookup.services.DriveService;

public class DriveUpload extends AppCompatActivity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "DRIVE";
    /**
     * Request code for the resolution screen; onActivityResult reconnects only for this code
     * together with RESULT_OK.
     */
    private static final int REQUEST_CODE_RESOLUTION = 1;
    GoogleApiClient googleApiClient;
    SharedPreferences preferences;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_upload);
        preferences = getSharedPreferences("lookup_pref", Context.MODE_PRIVATE);
        context = getApplicationContext();
        setTitle("Backup");

        Button backupDrive = findViewById(R.id.loginDrive);
        backupDrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connect();
                backupDrive.setVisibility(View.GONE);
                // commit writes synchronously, so the flag is stored before the handler returns;
                // hiding the button first keeps it from starting a second connect.
                preferences.edit().putBoolean("showDrivePopup", false).commit();
            }
        });
        Button noSync = findViewById(R.id.noSync);
        noSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recorded before finish; onStop still runs afterwards and starts the sync
                // service.
                preferences.edit().putBoolean("neverSync", true).apply();
                Toast.makeText(context, "You can always turn it on in the settings", Toast.LENGTH_SHORT).show();
                preferences.edit().putBoolean("showDrivePopup", false).commit();
                finish();
            }
        });
    }

    void connect()
    {
        // Built once per activity instance and reused by later calls, such as the reconnect after
        // a resolution.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Drive.API)
                    .addScope(Drive.SCOPE_FILE)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
        googleApiClient.connect();
        // connect() returns before the outcome is known, so neverSync is written whether
        // onConnected or onConnectionFailed follows; isConnected is written in onConnected.
        preferences.edit().putBoolean("neverSync", false).apply();
    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(TAG, "Connected");
        preferences.edit().putBoolean("isConnected", true).commit();
        Toast.makeText(context, "Sync Enabled!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "Connection suspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "Google API client connection failed");
        // Without a resolution the platform error dialog for the code is shown and nothing else
        // happens; its request code 0 is ignored by onActivityResult.
        if (!connectionResult.hasResolution()) {
            GoogleApiAvailability.getInstance().getErrorDialog(this, connectionResult.getErrorCode(), 0).show();
            return;
        }
        try {
            // The outcome comes back to onActivityResult under REQUEST_CODE_RESOLUTION.
            connectionResult.startResolutionForResult(this, REQUEST_CODE_RESOLUTION);
        } catch (Exception e) {
            // A failed launch is only logged, so the screen stays unconnected.
            Log.d(TAG, "Exception in resolution of gAPI");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The user completed the resolution, such as choosing an account, so connect again.
        if (requestCode == REQUEST_CODE_RESOLUTION && resultCode == RESULT_OK) {
            connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

            // Guarded because the client exists only once connect has run.
            if (googleApiClient != null) {
                googleApiClient.disconnect();
            }
            // Started on every stop, whether the user connected, declined or did neither.
            Intent drive = new Intent(getApplicationContext(), DriveService.class);
            drive.putExtra("Mode", "Sync");
            startService(drive);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
