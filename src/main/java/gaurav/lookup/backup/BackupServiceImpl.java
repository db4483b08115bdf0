/*
 * Serializes the app's stores and preferences into typed JSON entries, writes them as one JSON
 * file in app storage, and restores them from that JSON. getJsonEncodedData opens each database
 * and encodes one list per store into a BackupFile tagged with its type. writeDataToLocal wraps
 * those entries in a BackupDriveObject and writes it to backup/lookup_backup.json. restoreDrive
 * parses the same wrapper and sends each entry to the matching database insert or to
 * restoreSharedPreferences, with a progress notification. All three use the one Gson taken from
 * GsonUtil.
 */
package gaurav.lookup.backup;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import gaurav.lookup.database.BarronsDB;
import gaurav.lookup.database.CacheDB;
import gaurav.lookup.database.LearningDb;
import gaurav.lookup.database.NotesDB;
import gaurav.lookup.database.StarredDB;
import gaurav.lookup.database.dto.CachedDataDto;
import gaurav.lookup.database.dto.HistoryDto;
import gaurav.lookup.database.dto.NoteDto;
import gaurav.lookup.util.GsonUtil;
import gaurav.lookup.util.NotificationUtil;
import gaurav.lookup.util.SettingsProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ThreadLocalRandom;

public class BackupServiceImpl implements BackupService {

    private final Gson gson;
    private final Context context;
    /**
     * Used as the log tag for each restored entry in restoreDrive.
     */
    private String TAG = "BackupServiceImpl";

    /**
     * The context is used to open the databases, locate the files directory and post
     * notifications.
     */
    public BackupServiceImpl(Context context) {
        gson = GsonUtil.getGson();
        this.context = context;
    }

    /**
     * Entries are added in a fixed order. If a step throws, the error is logged and the entries
     * added before it are still returned, so the list can be partial. It is empty only when the
     * cache database fails first.
     */
    @Override
    public Optional<List<BackupFile>> getJsonEncodedData() {
        List<BackupFile> backupFiles = new ArrayList<>();
        try {
            // Try-with-resources closes every opened database, even when a later query throws.
            try (CacheDB cacheDb = new CacheDB(context);
                 BarronsDB barronsDB = new BarronsDB(context);
                 LearningDb learningDb = new LearningDb(context);
                 NotesDB notesDB = new NotesDB(context);
                 StarredDB starredDB = new StarredDB(context)) {
                backupFiles.add(new BackupFile(BackupFile.BackupTypes.CacheDB,
                        gson.toJson(cacheDb.getAllData())));
                // Definitions from BarronsDB are stored under the EverydayDB type.
                backupFiles.add(new BackupFile(BackupFile.BackupTypes.EverydayDB,
                        gson.toJson(barronsDB.getAllDefinitions())));
                backupFiles.add(new BackupFile(BackupFile.BackupTypes.LearningDb,
                        gson.toJson(learningDb.getFullList())));
                backupFiles.add(new BackupFile(BackupFile.BackupTypes.NotesDB,
                        gson.toJson(notesDB.getAllNotes())));
                backupFiles.add(new BackupFile(BackupFile.BackupTypes.StarredDB,
                        gson.toJson(starredDB.getStarList())));
                // getAll returns every preference; its values keep their runtime types for
                // restoreSharedPreferences to tell apart.
                backupFiles.add(new BackupFile(BackupFile.BackupTypes.SharedPreferences,
                        gson.toJson(SettingsProperties.getPreferences(context).getAll())));
            }
        } catch (Exception e) {
            Log.d("getJsonEncodedData", "Json encoding failed", e);
        }
        if (backupFiles.isEmpty()) {
            return Optional.empty();
        } else {
            return Optional.of(backupFiles);
        }
    }

    /**
     * mkdir creates one level only, so backup must exist before backup/files. If either call
     * fails, opening the stream below throws an IOException and the result is empty.
     */
    @Override
    public Optional<Path> writeDataToLocal(List<BackupFile> content) {
        File backupDir = new File(context.getFilesDir(),
                DriveConstants.MAIN_PATH);
        File backupFilesDir = new File(context.getFilesDir(),
                DriveConstants.BACKUP_FILES_PATH);

        if (!backupDir.exists()) {
            backupDir.mkdir();
        }
        if (!backupFilesDir.exists()) {
            backupFilesDir.mkdir();
        }

        // Resolves to <filesDir>/backup/lookup_backup.json. An existing file there is overwritten.
        File file = new File(backupDir.getPath() + File.separator + DriveConstants.BACKUP_FILE_FULL_NAME);
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            outputStream.write(gson.toJson(new BackupDriveObject(content), BackupDriveObject.class).getBytes());
        } catch (IOException e) {
            Log.d("writeDataToLocal", "File writing failed for "
                    + file.getName(), e);
            return Optional.empty();
        }
        return Optional.of(Paths.get(file.getPath()));
    }

    /**
     * Rows are inserted over the existing data, not in place of it. Exceptions are logged, never
     * thrown, and the finally block removes the notification on every path, including the early
     * return.
     */
    @Override
    public void restoreDrive(String driveFileContent) {
        //Notification props
        int notificationId = ThreadLocalRandom.current().nextInt();
        // Holds {index of the next entry counted, 1-based; progress maximum; current percent}. It
        // is an array so the lambda below can change it.
        int[] counters = {1, 100, 0};
        Notification.Builder notificationBuilder = NotificationUtil.getNotificationBuilderForProgress(context, counters[1], counters[2]);
        NotificationManager notificationManager = NotificationUtil.getNotificationManager(context);
        // The notification is shown at 0% before any parsing.
        notificationManager.notify(notificationId, notificationBuilder.build());
        try {
            BackupDriveObject backupDriveObject = gson.fromJson(driveFileContent, BackupDriveObject.class);
            // A null or empty payload ends the restore here, with nothing written.
            if (backupDriveObject == null || backupDriveObject.getBackupFiles() == null || backupDriveObject.getBackupFiles().size() == 0) {
                return;
            }
            // Holds only the databases this restore writes to.
            try (CacheDB cacheDb = new CacheDB(context);
                 LearningDb learningDb = new LearningDb(context);
                 NotesDB notesDB = new NotesDB(context);
                 StarredDB starredDB = new StarredDB(context)) {
                // Includes null entries. These are skipped below and never advance counters[0], so
                // in that case the percent stays below 100.
                int size = backupDriveObject.getBackupFiles().size();

                backupDriveObject.getBackupFiles().forEach(file -> {
                    if (file != null && file.getName() != null) {
                        Log.d(TAG, "Restoring data to :: "+file.getName());
                        notificationBuilder.setContentText("Restoring data to :: "+file.getName());
                        // Entry types with no case write nothing but still advance the progress.
                        switch (file.getName()) {
                            case CacheDB:
                                TypeToken<List<CachedDataDto>> cachedDataDtoType = new TypeToken<List<CachedDataDto>>() {
                                };
                                // Gson returns null for null data or a JSON null, which is why the
                                // list is checked before use.
                                List<CachedDataDto> cachedDataDtos = gson.fromJson(file.getData(), cachedDataDtoType.getType());
                                if (cachedDataDtos != null) {
                                    cachedDataDtos.forEach(cacheDb::insertCacheItem);
                                }
                                break;
                            case NotesDB:
                                TypeToken<List<NoteDto>> noteDtoType = new TypeToken<List<NoteDto>>() {
                                };
                                List<NoteDto> noteDtos = gson.fromJson(file.getData(), noteDtoType.getType());
                                if (noteDtos != null) {
                                    // Only the word and note text are re-added.
                                    noteDtos.forEach(noteDto -> notesDB.addNote(noteDto.getWord(), noteDto.getNote()));
                                }
                                break;
                            case StarredDB:
                                TypeToken<List<HistoryDto>> starDtoType = new TypeToken<List<HistoryDto>>() {
                                };
                                List<HistoryDto> starredDtos = gson.fromJson(file.getData(), starDtoType.getType());
                                if (starredDtos != null) {
                                    // Only the word is kept. Its timestamp becomes the time of the
                                    // restore.
                                    starredDtos.forEach(historyDto -> starredDB.addStar(historyDto.getData(), System.currentTimeMillis()));
                                }
                                break;
                            case LearningDb:
                                TypeToken<List<HistoryDto>> learningDtoType = new TypeToken<List<HistoryDto>>() {
                                };
                                List<HistoryDto> learningDtos = gson.fromJson(file.getData(), learningDtoType.getType());
                                if (learningDtos != null) {
                                    // Same as the starred list: each word is re-inserted with the
                                    // current time.
                                    learningDtos.forEach(historyDto -> learningDb.insertWord(historyDto.getData(), System.currentTimeMillis()));
                                }
                                break;
                            case SharedPreferences:
                                restoreSharedPreferences(file);
                                break;
                        }
                        // Calculate the percentage completed
                        counters[2] = (int) ((float) counters[0] / size * 100);

                        // Update the notification
                        notificationBuilder.setProgress(counters[1], counters[2], false);
                        // Notifying with the same id replaces the existing notification in place.
                        NotificationUtil.getNotificationManager(context).notify(notificationId, notificationBuilder.build());

                        // Increment the running total
                        counters[0] += 1;
                    }
                });
            } catch (Exception e) {
                // A throw inside the loop ends forEach, so the entries after the one that failed
                // are not restored.
                Log.d("restoreDrive", "Json decoding failed", e);
            }
        } catch (Exception e) {
            // Catches failures from parsing the outer wrapper JSON.
            Log.d("restoreDrive", "failed to restore drive content", e);
        } finally {
            notificationManager.cancel(notificationId);
        }

    }

    /**
     * Writes each backed-up preference with the setter that matches its runtime type; values of
     * any other type are dropped. Numbers are read as Long when whole and as Double otherwise, as
     * an int or long is written without a decimal point and a float with one.
     */
    private void restoreSharedPreferences(BackupFile file) {
        SharedPreferences preferences = SettingsProperties.getPreferences(context);
        TypeToken<Map<String, Object>> mapType = new TypeToken<Map<String, Object>>() {
        };
        // With ToNumberPolicy.LONG_OR_DOUBLE, 5 parses as Long and 1.5 as Double. Gson's default
        // would turn both into Double.
        Map<String, Object> map = gson.newBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                .fromJson(file.getData(), mapType.getType());
        // Each preference is written with its own edit and apply. A null map throws here, and that
        // throw is caught by restoreDrive's loop catch.
        map.forEach((k, v) -> {
            // The stored Google Drive sync info keeps its current value and is not replaced by the
            // one in the backup.
            if (v instanceof String && !k.equals(SettingsProperties.GOOGLE_DRIVE_SYNC_INFO)) {
                preferences.edit().putString(k, (String) v).apply();
            } else if (v instanceof Boolean) {
                preferences.edit().putBoolean(k, (Boolean) v).apply();
            } else if (v instanceof Long && (Long) v == ((Long) v).intValue()) {
                preferences.edit().putInt(k, ((Long) v).intValue()).apply();
            } else if (v instanceof Long) {
                preferences.edit().putLong(k, (Long) v).apply();
            } else if (v instanceof Double) {
                preferences.edit().putFloat(k, ((Double) v).floatValue()).apply();
            }
        });
    }
}
