/*
 * Backs up starred entries and learned words to a text file on Google Drive, and merges such a
 * file back into the local databases, as a started service driven by a timer. onStartCommand
 * retries connecting one GoogleApiClient. Once it is connected and the isPaid resource is "true",
 * it runs backup() or syncback() on the timer's thread. Both find the newest "Lookup" folder and
 * then the newest "Lookup_Backup" file through blocking queries on helper threads that the caller
 * joins, and they pass results through the shared fields driveIdfromQuery and
 * contentsFromReadFile. Backup merges the file with the databases, writes a new file through a
 * chain of result callbacks, then deletes the old one; syncback inserts the file's entries that
 * are missing locally.
 */
package gaurav.lookup.services;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.google.android.gms.drive.query.SortOrder;
import com.google.android.gms.drive.query.SortableField;

import gaurav.lookup.R;
import gaurav.lookup.database.LearningDb;
import gaurav.lookup.database.StarredDB;
import gaurav.lookup.database.dto.HistoryDto;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A started, not bound, service; backup() and syncback() also schedule stopSelf() after 60 seconds
 * as a fallback for paths that end without stopping it.
 */
public class DriveService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "DRIVE_SERVICE";
    /**
     * Built once in onCreate and used by every Drive call here; it is connected only by the timer
     * in onStartCommand and disconnected in onDestroy.
     */
    GoogleApiClient googleApiClient;
    /**
     * Result slot for queryDrive, holding the newest match of the last query that found one. A
     * query that finds nothing does not clear it, so callers reset it to null first. backup()
     * leaves it on the old backup file so that fileCallback can delete that file.
     */
    DriveId driveIdfromQuery=null;
    /**
     * Result slot for readFile, written on its worker thread and read after join(); it is null
     * after a failed open or read.
     */
    String contentsFromReadFile="";
    /**
     * Loaded in onStartCommand; createFolder's callback, createFilesOnDrive and backup() use it,
     * so they depend on a start having come first.
     */
    SharedPreferences preferences;
    /**
     * 0 - Upload Data
     * any other value - Syncback
     */
    static int modeForFunc;


    @Override
    public void onCreate() {
        super.onCreate();
        // The client is only built here; connecting waits for onStartCommand's timer.
        createGACObj();
        Log.d(TAG, "in Service");
    }

    void createGACObj() {
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this).addApi(Drive.API).addScope(Drive.SCOPE_FILE).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        }
    }

    /**
     * Try counter shared by the timer tasks of all starts; each start resets it to 1, so
     * overlapping starts move the same count.
     */
    int timesForTimer = 1;

    /**
     * Tries to connect the Google API client every 3 seconds, at most 5 times.
     * Once connected, calls backup() for Mode "upload" or syncback() otherwise.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // The same preferences file that fileCallback opens.
        preferences = getSharedPreferences("lookup_pref", MODE_PRIVATE);
        // Each start has its own timer for its task to cancel, and counts its tries from 1.
        final Timer timer = new Timer();
        timesForTimer = 1;
        // Read once per start, so a later change takes effect only on the next start.
        final boolean noSync = preferences.getBoolean("neverSync", false);


        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                // With no sync the timer ends here, before it connects the client again.
                if (noSync) {
                    timer.cancel();
                    stopSelf();
                    return;
                }
                // On the first run the client is not yet connected, unless an earlier start
                // connected it, because connect() is first called below. Work therefore begins at
                // the earliest on the second run, about 6 seconds after the start.
                if (googleApiClient.isConnected()) {
                    String mode = intent.getStringExtra("Mode");
                    if (getString(R.string.isPaid).equals("true") && !noSync) {
                        // Any Mode other than "upload" runs syncback().
                        if (mode.equals("upload")) {
                            Log.d(TAG, "in IF");
                            // backup() and syncback() run on this timer's own thread and block it
                            // on their joins; since the client is connected, the check below then
                            // cancels the timer.
                            backup();
                        } else {
                            syncback();
                        }
                    } else {
                        Log.d(TAG, noSync + " - noSync VAl");
                        // When the isPaid resource is not "true", no Drive work is done and the
                        // service stops.
                        stopSelf();
                    }
                }
                // cancel() only stops later runs; this run still goes on to connect() and to the
                // counter below. The tasks of overlapping starts share the counter, so a task
                // may find it past 5.
                if (googleApiClient.isConnected() || timesForTimer >= 5) {
                    timer.cancel();
                }
                Log.d(TAG, "in Task");
                // connect() does nothing on a client that is already connected or connecting, so
                // repeated runs do not start extra connections.
                googleApiClient.connect();
                timesForTimer++;
            }
        };
        // The first run comes after 3000 ms, then every 3000 ms. timesForTimer starts at 1 and the
        // timer is cancelled in the run that sees 5 or more, so a lone start tries connect() at
        // most five times, at 3, 6, 9, 12 and 15 seconds.
        timer.schedule(task, 3000, 3000);

        // If the process is killed, the service is not recreated until a new start arrives.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through starts.
        return null;
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Only logged; onStartCommand's timer polls isConnected() instead of waiting for this
        // callback.
        Log.d(TAG, "Connected");
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "Connection suspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // The failure is not resolved here; the timer keeps calling connect() until its tries are
        // used up.
        Log.d(TAG, "Google API client connection failed");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "Service Destroyed");
        // Ends the connection on every stop, including stopSelf() calls from worker, timer and
        // callback threads.
        if (googleApiClient != null)
            googleApiClient.disconnect();
    }

    /**
     * Callback for new drive contents, writes toWrite into a file on drive
     */
    final ResultCallback<DriveApi.DriveContentsResult> driveContentsCallback =
            new ResultCallback<DriveApi.DriveContentsResult>() {
                // Reads the toWrite field when the callback fires, so toWrite must be set before
                // createFile(); backup(), childrenCallback and the createFolder path all set it
                // first.
                @Override
                public void onResult(DriveApi.DriveContentsResult result) {
                    if (result.getStatus().isSuccess()) {
                        Log.d(TAG, "toWrite-" + toWrite);
                        createFilesOnDrive(result, toWrite);
                    }
                }
            };

    /**
     * Looks up the newest, not trashed item with the given title and stores its ID in driveIdfromQuery
     *
     * @param mode title of the file or folder to look for
     */
    void queryDrive(final String mode) {
        // Newest first, so index 0 after filtering is the most recently created match.
        SortOrder sortOrder = new SortOrder.Builder().addSortDescending(SortableField.CREATED_DATE).build();
        // Matches the exact title among all items not in the trash; a folder and a file are told
        // apart only by their titles.
        final Query query = new Query.Builder().addFilter(Filters.and(
                Filters.eq(SearchableField.TITLE, mode),
                Filters.eq(SearchableField.TRASHED, false)
        )).setSortOrder(sortOrder).build();

        // await() blocks until Drive answers and may not be called on the main thread, so the
        // query runs on its own thread while the caller waits in join().
        final Thread thread = new Thread(mode) {
            @Override
            public void run() {
                DriveApi.MetadataBufferResult result = Drive.DriveApi.query(googleApiClient, query).await();
                MetadataBuffer metadata = result.getMetadataBuffer();
                // Returns early, and driveIdfromQuery keeps its previous value.
                if (metadata == null) {
                    return;
                }
                // No match also leaves driveIdfromQuery unchanged, which is why callers reset it
                // before querying.
                if (metadata.getCount() == 0) {
                    result.release();
                    return;
                }
                // Only the first, newest match is kept; the loop below just logs all of them.
                driveIdfromQuery = metadata.get(0).getDriveId();
                for (Metadata m : metadata) {
                    if (metadata.getCount() != 0)
                        Log.d(TAG, m.getDriveId() + m.getTitle() + " " + m.getCreatedDate());
                }
                result.release();
            }

        };
        thread.start();
        try {
            // The join makes queryDrive synchronous, so callers can read driveIdfromQuery right
            // after it returns.
            thread.join();
            Log.d(TAG, "queryDrive thread finished");
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        }

    }

    /**
     * For the first backup, folder has to be created and a key value pair has to be stored in the preferences
     * for future use
     */
    public void createFolder() {
        // Created in the Drive root with the title that backup() and syncback() look up.
        MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
                .setTitle("Lookup")
                .build();
        Drive.DriveApi.getRootFolder(googleApiClient)
                .createFolder(googleApiClient, changeSet)
                .setResultCallback(new ResultCallback<DriveFolder.DriveFolderResult>() {
                    @Override
                    public void onResult(DriveFolder.DriveFolderResult result) {
                        if (!result.getStatus().isSuccess()) {
                            Log.d(TAG, "Folder wasnt created");
                        } else {
                            Log.d(TAG, "Folder was created");
                            // createFilesOnDrive reads this ID back with DriveId.decodeFromString,
                            // so the file is created only now that the folder exists.
                            preferences.edit().putString("folderID", result.getDriveFolder().getDriveId().toString()).apply();
                            createFile();
                        }
                    }
                });
    }

    /**
     * Requests new drive contents, continues in driveContentsCallback
     */
    public void createFile() {
        // newDriveContents gives an empty, writable contents object; the file itself is made in
        // createFilesOnDrive.
        Drive.DriveApi.newDriveContents(googleApiClient).setResultCallback(driveContentsCallback);
    }


    /**
     * Creates the file on Drive
     * Then forwards to fileCallback
     *
     * @param result    is the DriveContents which can be used as a modifiable object for a file in Drive
     * @param toUpload- Contents that have to be written to the file
     **/
    String toWrite;

    /**
     * Writes toUpload, the parameter and not the field, into the new contents and creates the file
     * in the stored folder, both on a helper thread that the caller joins. The result of the file
     * creation reaches fileCallback later.
     */
    public void createFilesOnDrive(final DriveApi.DriveContentsResult result, final String toUpload) {
        final DriveContents contents = result.getDriveContents();

        Thread thread = new Thread() {
            @Override
            public void run() {
                // Text from appendData always holds its two "###" separators, at least six
                // characters, so it passes; null or text of up to three characters creates no
                // file.
                if (toUpload != null && toUpload.length() > 3) {
                    OutputStream outputStream = contents.getOutputStream();
                    Writer writer = new OutputStreamWriter(outputStream);
                    try {
                        writer.write(toUpload);
                        // Closing the writer flushes the text into the contents stream before
                        // createFile commits it.
                        writer.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "Exception in DRIVE_SERVICE");
                        // A partial file is not created, so fileCallback keeps the previous backup.
                        return;
                    }
                    // folderExists is set by backup(); folderID is set by backup() or by
                    // createFolder's callback. Without folderExists, no file is created.
                    if (preferences.getBoolean("folderExists", false)) {
                        DriveId newID = DriveId.decodeFromString(preferences.getString("folderID", null));
                        DriveFolder f = newID.asDriveFolder();
                        if (f != null) {
                            // Every backup gets the same title, so old and new files coexist until
                            // fileCallback deletes the one found before the write.
                            MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
                                    .setTitle("Lookup_Backup")
                                    .setMimeType("text/plain")
                                    .setStarred(true)
                                    .build();
                            // This call commits the contents; the result arrives later in
                            // fileCallback.
                            f.createFile(googleApiClient, changeSet, contents)
                                    .setResultCallback(fileCallback);
                        }
                    }
                }
            }
        };
        try {
            thread.start();
            thread.join();
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        }
    }

    /**
     * For backuping to a new file, the previous backup is deleted afterwards
     */
    private final ResultCallback<DriveFolder.DriveFileResult> fileCallback = new ResultCallback<DriveFolder.DriveFileResult>() {
        @Override
        public void onResult(DriveFolder.DriveFileResult result) {
            // A failed creation deletes nothing, so the previous backup stays.
            if (!result.getStatus().isSuccess()) {
            } else {
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("lookup_pref", Context.MODE_PRIVATE);
                // The new file's ID is stored under FileDriveID in the same preferences file.
                preferences.edit().putString("FileDriveID", result.getDriveFile().getDriveId().toString()).apply();

                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        Log.d(TAG, "in delete Thread with id" + driveIdfromQuery);
                        ArrayList<DriveId> toDelete = new ArrayList<>();
                        // On the backup() path, driveIdfromQuery still holds the backup found
                        // before the write, so the older file is deleted and the new one kept. If
                        // none was found it is null: the task skips it, and the 60 second timer
                        // ends the service.
                        toDelete.add(driveIdfromQuery);
                        // The task blocks on the delete off the main thread and stops the service
                        // after a success.
                        new DeleteFileAsyncTask().execute(new ArrayList<>(toDelete));
                    }
                };
                try {
                    thread.start();
                    thread.join();
                } catch (Exception e) {
                    e.printStackTrace();
                    stopSelf();
                }
            }
        }
    };

    /**
     * ***********
     * Called from Backup or sync, to read the file Contents.
     *
     * @param newID - ID of the file in Drive
     * @return If fails - Null or actual file contents are returned.
     * ***********
     */


    String readFile(final DriveId newID) {
        // Null means no backup file was found; the caller then gets null too.
        if (newID == null) {
            return null;
        }
        final DriveFile file = newID.asDriveFile();
        final Thread thread = new Thread() {
            @Override
            public void run() {
                // Opened read-only, and the contents are discarded after reading, so nothing is
                // committed.
                DriveApi.DriveContentsResult result = file.open(googleApiClient, DriveFile.MODE_READ_ONLY, null).await();
                if (!result.getStatus().isSuccess()) {
                    contentsFromReadFile = null;
                } else {
                    DriveContents contents = result.getDriveContents();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(contents.getInputStream()));
                    StringBuilder builder = new StringBuilder();
                    String line;
                    try {
                        // readLine drops line breaks and the lines are joined with nothing between
                        // them, so text from createFilesOnDrive comes back unchanged only if it
                        // held no line breaks.
                        while ((line = reader.readLine()) != null) {
                            builder.append(line);
                        }
                        Log.d(TAG, "IN readFile" + builder.toString());
                        contentsFromReadFile = builder.toString();
                    } catch (Exception e) {
                        Log.d(TAG, "Error reading File");
                        contentsFromReadFile = null;
                    }
                    contents.discard(googleApiClient);
                }
            }
        };
        thread.start();
        try {
            thread.join();
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        }
        // Returned from the shared field after join(); each call overwrites the value of the
        // previous one.
        return contentsFromReadFile;
    }

    /******
     * Forms connection and forwards to getFileDriveID() -> childrenCallback
     * if backup, childrenCallback forwards to appendData -> createFile
     * if sync, childrenCallback forwards to readFile -> syncFunction
     */

    //#Important_Note-function 0 - upload, any other value - sync
    void getConnectionForAppFolderList(final int function) {
        // Stored statically and read by childrenCallback once the listing returns: 0 backs up, any
        // other value syncs.
        modeForFunc = function;
        Log.d(TAG, googleApiClient.isConnected() + " in getConnectionForAppFolderList()");
        // The new contents serve only as a check that Drive answers; driveIDCallback does not use
        // them and goes on to list the app folder.
        Drive.DriveApi.newDriveContents(googleApiClient).setResultCallback(driveIDCallback);
    }

    final ResultCallback<DriveApi.DriveContentsResult> driveIDCallback = new ResultCallback<DriveApi.DriveContentsResult>() {
        @Override
        public void onResult(DriveApi.DriveContentsResult driveContentsResult) {
            if (driveContentsResult.getStatus().isSuccess()) {
                Log.d(TAG, "Calling-getFileDriveID()");
                // On failure the chain stops here without stopping the service.
                getFileDriveID();
            }
        }
    };


    void getFileDriveID() {
        Log.d(TAG, "isConnected" + googleApiClient.isConnected());
        // Lists the children of the app folder, not the "Lookup" folder in the root that backup()
        // writes to.
        Drive.DriveApi.getAppFolder(googleApiClient).listChildren(googleApiClient).setResultCallback(childrenCallback);
    }

    /**
     * Stores a reference to the ID of the latest file in the app folder (by the date in its name).
     * In upload mode it is passed to appendData, otherwise readFile() gets the CSV contents for syncFunction
     */

    DriveId driveIdFromchildrenCallback;
    /**
     * Picks the child whose name carries the latest date, then branches on modeForFunc.
     */
    private final ResultCallback<DriveApi.MetadataBufferResult> childrenCallback = new ResultCallback<DriveApi.MetadataBufferResult>() {
        @Override
        public void onResult(DriveApi.MetadataBufferResult metadataBufferResult) {
            Log.d(TAG, "in childrenCallback");
            if (!metadataBufferResult.getStatus().isSuccess()) {
                Log.d(TAG, "faliure in getting children");
                return;
            }
            ArrayList<Date> dates = new ArrayList<>();
            //Array created to order the backups, the one from the latest date in the app folder will be
            //filtered and used for the sync
            Map<Date, DriveId> dateList = new HashMap<Date, DriveId>();
            Log.d(TAG, "MetadataBufferResult is" + metadataBufferResult.getMetadataBuffer().getCount());
            for (Metadata m : metadataBufferResult.getMetadataBuffer()) {
                String filename = m.getOriginalFilename();
                Log.d(TAG, "name of file" + filename);
                if (filename != null) {
                    // The text after the first '#', up to any next '#', must parse as
                    // day-month-year; a name whose part fails to parse is skipped by the catch.
                    String filenameSplitted[] = filename.split("#");
                    String splittedString = filenameSplitted[1];
                    try {
                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                        Date date = formatter.parse(splittedString);
                        dates.add(date);
                        // Two files with the same date share a key, so the later one in the
                        // listing wins.
                        dateList.put(date, m.getDriveId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // With no parsable name, the field keeps its earlier value, which is null on the first
            // call.
            if (dates.size() > 0) {
                Collections.sort(dates);
                // After an ascending sort, the last element is the latest date.
                Date fileDate = dates.get(dates.size() - 1);
                driveIdFromchildrenCallback = dateList.get(fileDate);
                Log.d(TAG, driveIdFromchildrenCallback + " in childrenCallback with file");
            }
            metadataBufferResult.release();
            if (modeForFunc == 0) {
                // Upload merges that file with the databases and writes a new file via
                // createFile(); the write goes to the "Lookup" folder from preferences, not to the
                // app folder.
                toWrite = appendData(driveIdFromchildrenCallback);
                createFile();
            } else {
                // readFile may return null here; syncFunction then inserts nothing and stops the
                // service.
                syncFunction(readFile(driveIdFromchildrenCallback));
            }
        }
    };

    /**
     * Only stores the first given ID in driveIdFromchildrenCallback; it reads no contents and
     * returns null.
     */
    private final class RetrieveDriveFileContentsAsyncTask extends AsyncTask<DriveId, Boolean, String> {
        @Override
        protected String doInBackground(DriveId... params) {
            if (params.length != 0) {
                Log.d(TAG, "in RetrieveDriveFileContentsAsyncTask " + params[0].encodeToString());
                driveIdFromchildrenCallback = params[0];
            }
            return null;
        }
    }

    /**
     * Gets the Data outputted and stores them in the database
     *
     * @param allData - The entire string which was read from the file
     */
    void syncFunction(String allData) {
        // Adds the entries that are missing locally, each stamped with the current time; nothing
        // is removed.
        Log.d(TAG, allData + "DatainSync");
        StarredDB starredDB = new StarredDB(getApplicationContext());
        LearningDb db = new LearningDb(getApplicationContext());
        try {
            String stars = "";
            String history = "";
            String[] tempStars;
            String[] tempVocab;
            // For "a,b,###w,###", split gives "a,b," and "w,", and the comma splits give a, b and
            // w, because Java's split drops trailing empty strings. Parts after the second are
            // ignored.
            String split[] = allData.split("###");
            for (int i = 0; i < split.length; i++) {
                if (i == 0)
                    stars = split[i];
                else if (i == 1)
                    history = split[i];
            }
            tempStars = stars.split(",");
            tempVocab = history.split(",");
            for (String tv : tempVocab) {
                // Empty pieces, such as the one produced by a leading comma, are skipped, and
                // existing entries are not inserted twice.
                if (tv != null && !TextUtils.isEmpty(tv) && !db.doesWordExists(tv)) {
                    db.insertWord(tv, System.currentTimeMillis());
                }
            }
            for (String tS : tempStars) {
                if (tS != null && !TextUtils.isEmpty(tS) && !starredDB.exists(tS)) {
                    starredDB.addStar(tS, System.currentTimeMillis());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        } finally {
            starredDB.close();
            db.close();
            // The service stops after every sync, whether it succeeded or threw.
            stopSelf();
        }

    }

    /**
     * One of the Key tasks of the controller of AppData
     *
     * @param newID - passed from children callback
     *              #INFO - this method merges the data read from the file with the latest Data from the database
     *              and compiles it as a string, which is also stored in toWrite
     */
    String appendData(DriveId newID) {
        Log.d(TAG, "in AppendData()");
        Set<String> stars = new HashSet<>();
        Set<String> vocabs = new HashSet<>();
        StarredDB sdb = new StarredDB(getApplicationContext());
        LearningDb ldb = new LearningDb(getApplicationContext());
        String starsFromFile = "";
        String historyFromFile = "";
        // Without an ID, only the database entries are written.
        if (newID != null) {
            String contents = readFile(newID);
            if (contents != null) {
                Log.d(TAG, contents + " in appendData IF Condition ");
                // Parts after the second "###" are ignored.
                String[] fullData = contents.split("###");
                for (int i = 0; i < fullData.length; i++) {
                    if (i == 0) {
                        starsFromFile = fullData[0];
                        Log.d(TAG, "" + stars);
                    } else if (i == 1) {
                        historyFromFile = fullData[i];
                        Log.d(TAG, "" + vocabs);
                    }
                }
            }
        }

        // If collecting the data fails, the contents read from the file are kept as they were
        String starsEncoded = starsFromFile;
        String vocabEncoded = historyFromFile;
        try {
            // An empty string splits into one empty piece, so with no file the sets start with "",
            // which is written as an extra comma; syncFunction skips such empty pieces.
            String[] first = starsFromFile.split(",");
            String[] second = historyFromFile.split(",");
            for (String fi : first) {
                if (fi != null)
                    stars.add(fi);
            }
            for (String se : second) {
                if (se != null)
                    vocabs.add(se);
            }
            // The sets drop duplicates, so an entry found both in the file and in the database
            // appears once; HashSet order means the written order is not preserved.
            for (HistoryDto s : sdb.getStarList()) {
                stars.add(s.getData());
            }
            for (HistoryDto v : ldb.getFullList()) {
                vocabs.add(v.getData());
            }

            starsEncoded = "";
            vocabEncoded = "";
            // For file stars "a,b," and database stars b and c, the set is {a, b, c}, and this
            // gives "a,b,c," in some order.
            for (String star : stars) {
                starsEncoded = starsEncoded + star + ",";
            }
            for (String v : vocabs) {
                vocabEncoded = vocabEncoded + v + ",";
            }
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        } finally {
            ldb.close();
            sdb.close();
        }

        Log.d(TAG, starsEncoded + "###" + vocabEncoded);
        // toWrite gets the text without the final "###", but backup() and childrenCallback assign
        // the returned text to toWrite right after, so the returned form is what gets uploaded.
        toWrite = starsEncoded + "###" + vocabEncoded;
        return starsEncoded + "###" + vocabEncoded + "###";
    }


    /**
     * Runs appendData on the first given ID, which sets toWrite, but starts no upload.
     */
    private final class DataforuploadAsyncTask extends AsyncTask<DriveId, Boolean, String> {
        @Override
        protected String doInBackground(DriveId... params) {
            DriveId newDriveId = params[0];
            appendData(newDriveId);
            return null;
        }
    }

    private class DeleteFileAsyncTask extends AsyncTask<ArrayList<DriveId>, Void, Void> {

        @Override
        protected Void doInBackground(ArrayList<DriveId>... args) {
            Log.d(TAG, "In DeleteFileAsyncTask ");
            // Only the first list passed to execute is used.
            ArrayList<DriveId> entityIds = args[0];

            if (entityIds == null || entityIds.size() == 0) {
                return null;
            }

            // The loop returns on the first failed delete, and each success stops the service, so
            // with one ID the first success ends it.
            for (DriveId id : entityIds) {
                if (id != null) {
                    DriveFile fileToDelete = id.asDriveFile();
                    // await() blocks, which is why this runs in doInBackground rather than on the
                    // main thread.
                    com.google.android.gms.common.api.Status deleteStatus = fileToDelete.delete(googleApiClient).await();
                    if (!deleteStatus.isSuccess()) {
                        Log.e(TAG, "Unable to delete app data.");
                        return null;
                    } else {
                        Log.d(TAG, "File deleted.");
                        stopSelf();
                    }
                }
            }
            return null;
        }
    }

    /**
     * Finds the newest "Lookup" folder, then the newest "Lookup_Backup" file, and merges it into
     * the databases. The service stops at once when no folder is found, and after 60 seconds in
     * any case.
     */
    void syncback() {
        autoCloseService(60);
        Log.d(TAG, "in syncback()");
        // queryDrive already joins its own thread, so this wrapper only adds another level;
        // syncback still continues only after the query is done.
        Thread thread = new Thread() {
            @Override
            public void run() {
                queryDrive("Lookup");
            }
        };
        thread.start();
        try {
            thread.join();
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        }
        Log.d(TAG, "after thread" + driveIdfromQuery);
        if (driveIdfromQuery != null) {
            Log.d(TAG, "folder exists");
            // Cleared so that, if no backup file is found, readFile gets null rather than the
            // folder's ID.
            driveIdfromQuery = null;
            Thread backup = new Thread() {
                @Override
                public void run() {
                    // The file is searched by title across Drive, not only inside the folder found
                    // above.
                    queryDrive("Lookup_Backup");
                }
            };
            backup.start();
            try {
                backup.join();
            } catch (Exception e) {
                e.printStackTrace();
                stopSelf();
            }
            final String data = readFile(driveIdfromQuery);
            // A missing or unreadable file leaves the service running until the 60 second stop.
            if (data != null)
                syncFunction(data);
        } else {
            stopSelf();
        }
    }

    /**
     * Merges the newest backup with the databases and uploads the result as a new file, creating
     * the "Lookup" folder first when none is found.
     */
    void backup() {
        autoCloseService(60);
        syncDrive();
        Log.d(TAG, "in backup()");
        Thread thread = new Thread() {
            @Override
            public void run() {
                queryDrive("Lookup");
            }
        };
        thread.start();
        try {
            thread.join();
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        }
        Log.d(TAG, "after thread" + driveIdfromQuery);
        if (driveIdfromQuery != null) {
            Log.d(TAG, "folder exists");
            preferences.edit().putBoolean("folderExists", true).apply();
            // The folder's ID is saved so that createFilesOnDrive can create the file inside it.
            preferences.edit().putString("folderID", driveIdfromQuery.toString()).apply();
            // Cleared so that a missing backup file leaves null, and appendData then uses only the
            // databases rather than reading the folder's ID as a file.
            driveIdfromQuery = null;
            Thread backup = new Thread() {
                @Override
                public void run() {
                    queryDrive("Lookup_Backup");
                }
            };
            backup.start();
            try {
                backup.join();
            } catch (Exception e) {
                e.printStackTrace();
                stopSelf();
            }
            Log.d(TAG, "after thread - backup ID" + driveIdfromQuery);
            // driveIdfromQuery keeps this old file's ID until fileCallback deletes it once the new
            // file exists.
            toWrite = appendData(driveIdfromQuery);
            createFile();
        } else {
            Log.d(TAG, "folder doesnt exist");
            // folderExists is set before the folder exists; folderID is stored only in
            // createFolder's callback, which then creates the file from toWrite.
            preferences.edit().putBoolean("folderExists", true).apply();
            toWrite = appendData(null);
            createFolder();
        }
    }

    public void startFGService() {
        Notification notification = new NotificationCompat.Builder(getApplicationContext()).setSmallIcon(R.mipmap.ic_launcher).setContentTitle("Sync").build();
        // Promotes the service to the foreground with a minimal notification titled Sync, under ID
        // 2.
        startForeground(2, notification);
    }

    /**
     * Each call starts a new one-shot Timer; 60 gives 60 × 1000 = 60000 ms before stopSelf(),
     * whatever the work is doing then.
     */
    public void autoCloseService(final int seconds) {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Log.d(TAG, "Timed Service Destroyed");
                stopSelf();
            }

        };
        Timer timer = new Timer();
        timer.schedule(task, seconds * 1000);
    }

    void syncDrive() {
        // Asks Drive to fetch metadata changes from the server; backup() does not wait for it, and
        // only a failure is acted on, by stopping the service.
        Drive.DriveApi.requestSync(googleApiClient).setResultCallback(new ResultCallback<com.google.android.gms.common.api.Status>() {
            @Override
            public void onResult(com.google.android.gms.common.api.Status status) {
                if (!status.isSuccess()) {
                    stopSelf();
                }
            }
        });
    }
}
