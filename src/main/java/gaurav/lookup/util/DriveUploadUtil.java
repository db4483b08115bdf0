/*
 * Backs up the user's starred words to Google Drive as one comma-joined text file. The caller
 * supplies a DriveContentsResult and a connected GoogleApiClient. A background thread reads the
 * star list from StarredDB and writes it into the contents. It then asks the Drive root folder to
 * create a starred file named Star_Backup from them. The result arrives in fileCallback, which
 * shows a toast using the context kept in the static contextStat.
 */
package gaurav.lookup.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.MetadataChangeSet;

import gaurav.lookup.database.StarredDB;
import gaurav.lookup.database.dto.HistoryDto;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

public class DriveUploadUtil {

    /**
     * Static so the static fileCallback can reach a context for its toast; each call to
     * createFilesOnDrive overwrites it.
     */
    static Context contextStat;
    private static final String TAG = "DriveUploadUtil";

    public static void createFilesOnDrive(DriveApi.DriveContentsResult result, Context context, final GoogleApiClient googleApiClient) {
        contextStat = context;
        final DriveContents contents = result.getDriveContents();
        // Database reading and stream writing run off the calling thread.
        new Thread() {
            @Override
            public void run() {
                OutputStream outputStream = contents.getOutputStream();
                Writer writer = new OutputStreamWriter(outputStream);
                StarredDB starredDB = new StarredDB(context);
                List<HistoryDto> starredWords = starredDB.getStarList();
                String stringToBeStored = "";
                // Each entry is followed by a comma, so words a and b give "a,b,". An empty star
                // list writes an empty string and the file is still created.
                for (HistoryDto starredWord : starredWords)
                    stringToBeStored += starredWord.getData() + ",";
                try {
                    writer.write(stringToBeStored);
                    // Closing flushes the text into the contents before they are handed to
                    // createFile. If writing fails, no file is created.
                    writer.close();
                } catch (Exception e) {
                    Log.d(TAG, "Exception in DriveUploadUtil");
                    return;
                } finally {
                    // The database is closed whether or not writing succeeded, including on the
                    // early return.
                    starredDB.close();

                }
                MetadataChangeSet metadataChangeSet = new MetadataChangeSet.Builder()
                        .setTitle("Star_Backup")
                        .setStarred(true).build();

                // create a file in root folder
                Drive.DriveApi.getRootFolder(googleApiClient)
                        .createFile(googleApiClient, metadataChangeSet, contents)
                        .setResultCallback(fileCallback);
            }
        }.start();

    }

    private static final ResultCallback<DriveFolder.DriveFileResult> fileCallback = new ResultCallback<DriveFolder.DriveFileResult>() {
        @Override
        public void onResult(DriveFolder.DriveFileResult driveFileResult) {
            // Only success gives feedback; a failed create shows no toast and logs nothing.
            if (driveFileResult.getStatus().isSuccess())
                Toast.makeText(contextStat, "file created: " + driveFileResult.getDriveFile().getDriveId(), Toast.LENGTH_LONG).show();
        }
    };
}
