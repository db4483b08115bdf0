/*
 * Connects the app to Google Drive and offers to restore a backup found there. The sign-in button
 * launches Google Sign-In with email and Drive-file scope, and the result comes back through
 * onActivityResult to handleSignIn. handleSignIn marks the account as connected in preferences and
 * then searches Drive for a backup. findExistingBackup fetches a Drive service and looks up one
 * file name; it then either shows a restore dialog or, if the file is missing, runs the supplied
 * fallback action. Cancel, back and a successful sign-in each store showDrivePopup as false.
 */
package gaurav.lookup.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.api.services.drive.model.File;

import es.dmoral.toasty.Toasty;

import gaurav.lookup.R;
import gaurav.lookup.backup.BackupUtil;
import gaurav.lookup.backup.DriveConstants;
import gaurav.lookup.backup.GoogleDriveService;
import gaurav.lookup.backup.GoogleDriveUtil;
import gaurav.lookup.util.MsgBox;
import gaurav.lookup.util.SettingsProperties;

/**
 * Lets the user sign in to Google Drive and offers to restore an existing backup.
 */
public class GoogleDriveSetupActivity extends BaseActivity {

    private static final String TAG = "GoogleDriveSetupActivity";

    private ProgressBar progressBar;

    // Request code for google sign in
    private static final int GOOGLE_SIGN_IN_REQUEST = 1;
    private SignInButton backupDrive;
    private TextView cancelBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.google_drive_backup_activity);
        backupDrive = findViewById(R.id.loginDrive);
        cancelBtn = findViewById(R.id.noSync);
        progressBar = findViewById(R.id.hidden_progressbar);

        cancelBtn.setOnClickListener(v -> {
            SettingsProperties.getPreferences(getApplicationContext()).edit().putBoolean("showDrivePopup", false).apply();
            finish();
            return;
        });

        // The drive.file scope limits access to files this app has created or opened, which is
        // enough to find and restore its own backup.
        backupDrive.setOnClickListener(v -> startActivityForResult(GoogleSignIn.getClient(this,
                new GoogleSignInOptions
                        .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"))
                        .build())
                .getSignInIntent(), GOOGLE_SIGN_IN_REQUEST));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent requestResult) {
        super.onActivityResult(requestCode, resultCode, requestResult);
        // Only the sign-in request code is handled and resultCode is not checked, so a cancelled
        // sign-in still reaches handleSignIn and ends in its failure listener.
        if (requestCode == GOOGLE_SIGN_IN_REQUEST) {
            handleSignIn(requestResult);


        }
    }

    private void handleSignIn(Intent requestResult) {
        GoogleSignIn.getSignedInAccountFromIntent(requestResult).addOnSuccessListener(account -> {
            // Signed in successfully, show authenticated UI.
            Log.d(TAG, "Signed in as " + account.getEmail());
            // Both flags are written with apply, which saves to disk in the background; later
            // reads of these preferences already see the new values.
            SettingsProperties.getPreferences(getApplicationContext()).edit().putBoolean("isConnected", true).apply();
            SettingsProperties.getPreferences(getApplicationContext()).edit().putBoolean("showDrivePopup", false).apply();

            Toasty.success(this, "Signed in as " + account.getEmail()).show();
            // Disabling the button and hiding cancel stop a second sign-in or a cancel tap while
            // the backup search runs.
            backupDrive.setEnabled(false);
            cancelBtn.setVisibility(View.INVISIBLE);

            // see if file is available and we need to download
            final String backupFileName = DriveConstants.BACKUP_FILE_FULL_NAME;
            final String oldBackupFileName = DriveConstants.OLD_BACKUP_FILE_FULL_NAME;

            // The current backup name is searched first. Only if it is missing is the old name
            // searched. If both are missing, the screen closes. A found file opens a dialog and
            // ends the chain, so when the current file exists the old one is never looked for.
            findExistingBackup(backupFileName,
                    (service) -> findExistingBackup(oldBackupFileName, (service1) -> this.finish()));


        }).addOnFailureListener(e -> Log.e(TAG, "Unable to sign in.", e));
    }

    private void findExistingBackup(final String fileName, final GoogleDriveService.Action action) {
        final Activity activity = this;
        // The Drive service arrives in a callback, so the lookup and everything after it run
        // asynchronously.
        GoogleDriveUtil.retrieveGoogleDriveServiceInstance(getApplicationContext(), service -> {

            Task<File> fileTask = service.findFile(fileName);

            // Success means a file with this name was found, and the dialog lets the user restore
            // it or close the screen without syncing.
            fileTask.addOnSuccessListener(file -> {
                MsgBox.MsgBoxBuilder msgBoxBuilder = new MsgBox.MsgBoxBuilder(getApplicationContext(),
                        "Drive backup",
                        "Previous backup found",
                        MsgBox.LAMBDA_ACTION_MODE);
                msgBoxBuilder.addNegativeButton("Don't Sync", (dialog, which) -> {
                    activity.finish();
                });

                // The current file is restored as is. The old backup's response also goes through
                // BackupUtil.syncOldData before closing.
                switch (fileName) {

                    // The case labels are literal names compared against fileName; a name matching
                    // neither case leaves the dialog with only the Don't Sync button.
                    case "lookup_backup.json":
                        msgBoxBuilder.addPositiveButton("Sync", (dialog, which) -> {
                            // The progress bar stays visible during the restore and is hidden in
                            // the restore callback, just before the screen closes.
                            progressBar.setVisibility(View.VISIBLE);
                            service.restoreDataForFileId(file.getId(), getApplicationContext(), noArg -> {
                                progressBar.setVisibility(View.INVISIBLE);
                                activity.finish();
                            });
                        });
                        break;
                    case "Lookup_Backup":
                        msgBoxBuilder.addPositiveButton("Sync", (dialog, which) -> {
                            progressBar.setVisibility(View.VISIBLE);
                            service.restoreDataForFileId(file.getId(), getApplicationContext(), response -> {
                                // Only the old backup's response is passed to
                                // BackupUtil.syncOldData; the current file's restore callback
                                // ignores its argument.
                                BackupUtil.syncOldData(response, getApplicationContext());
                                progressBar.setVisibility(View.INVISIBLE);
                                activity.finish();
                            });
                        });
                        break;
                }


                msgBoxBuilder.build().show(activity);

            }).addOnFailureListener(e -> {
                // A missing file arrives as a failed lookup; the fallback gets null because
                // neither fallback passed in by handleSignIn uses the service.
                Log.d("Drive", fileName + " Backup file not found", e);
                action.perform(null);
            });

        });
    }


    @Override
    protected Integer getContentView() {
        return null;
    }

    @Override
    protected void runAfterSetContentView() {

    }

    @Override
    public void onBackPressed() {
        // Leaving with back is treated like cancel, so showDrivePopup is stored as false in the
        // same way.
        SettingsProperties.getPreferences(getApplicationContext()).edit().putBoolean("showDrivePopup", false).apply();

        super.onBackPressed();
    }
}
