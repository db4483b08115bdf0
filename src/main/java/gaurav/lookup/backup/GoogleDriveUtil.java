/*
 * Connects the app to Google Drive and reads the record of the last backup from preferences.
 * retrieveGoogleDriveServiceInstance takes the last signed-in account, builds an OAuth2 credential
 * and a Drive client aimed at DRIVE_ROOT_URL, and hands a GoogleDriveServiceImpl to the caller's
 * callback before returning. getLastBackupData parses the GOOGLE_DRIVE_SYNC_INFO preference as
 * BackupInfo JSON. Sign-in must have happened before a service is requested.
 */
package gaurav.lookup.backup;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.gson.JsonParseException;

import gaurav.lookup.R;
import gaurav.lookup.exceptions.LookupRuntimeException;
import gaurav.lookup.util.GsonUtil;
import gaurav.lookup.util.SettingsProperties;

import java.util.Collections;
import java.util.Optional;

/**
 * Builds the Drive service for the signed-in Google account and reads the last backup record.
 */
public class GoogleDriveUtil {

    /**
     * Where Drive requests go; a setting so that it can point at another server.
     */
    public static String DRIVE_ROOT_URL = Drive.DEFAULT_ROOT_URL;

    /**
     * Hands a GoogleDriveService for the signed-in account to the callback. Throws
     * LookupRuntimeException when nobody is signed in.
     */
    public static void retrieveGoogleDriveServiceInstance(Context context, OnGoogleDriveServiceRetrieval onRetrieval) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account == null) {
            // Checked before anything is built, so with no account no request is made and the
            // callback never runs.
            throw new LookupRuntimeException("No Google account signed in");
        }
        // drive.file limits access to the files this app created or opened.
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(context,
                Collections.singleton(DriveScopes.DRIVE_FILE));
        credential.setSelectedAccount(account.getAccount());
        // The root URL is read on each call, so a change to DRIVE_ROOT_URL applies to services
        // built afterwards, not to ones already handed out.
        Drive drive = new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), credential)
                .setApplicationName(context.getString(R.string.app_name))
                .setRootUrl(DRIVE_ROOT_URL)
                .build();
        // The callback runs on the calling thread, inside this method.
        onRetrieval.performAction(new GoogleDriveServiceImpl(drive, context));
    }

    /**
     * The BackupInfo stored under GOOGLE_DRIVE_SYNC_INFO. Empty when nothing is stored or when the
     * value is a bare file id rather than BackupInfo JSON.
     */
    public static Optional<BackupInfo> getLastBackupData(Context context) {
        String syncInfo = SettingsProperties.getPreferences(context).getString(SettingsProperties.GOOGLE_DRIVE_SYNC_INFO, null);
        if (syncInfo == null) {
            return Optional.empty();
        }
        try {
            // Gson returns null for JSON that holds no value, such as the literal null; ofNullable
            // turns that into an empty result.
            return Optional.ofNullable(GsonUtil.getGson().fromJson(syncInfo, BackupInfo.class));
        } catch (JsonParseException e) {
            return Optional.empty();
        }
    }
}
