/*
 * Wraps Google Drive file operations (create, update, read, delete, find by name) as Play Services
 * Tasks that all run on one single-thread executor, so Drive requests run one at a time and off
 * the caller's thread. takeCurrentBackup looks up the backup file by name. If the file is found,
 * it downloads and restores that file's content first, then uploads fresh local data only if the
 * Drive version has not changed, retrying on failure. If the lookup fails, it creates a new file
 * instead. The preferences key GOOGLE_DRIVE_SYNC_INFO is shared state: the create and update tasks
 * write the bare file id there, and updateSyncInfo later overwrites it with a JSON BackupInfo.
 */
package gaurav.lookup.backup;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.InputStreamContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.gson.Gson;

import es.dmoral.toasty.Toasty;

import gaurav.lookup.exceptions.LookupRuntimeException;
import gaurav.lookup.util.SettingsProperties;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

public class GoogleDriveServiceImpl implements GoogleDriveService {

    private static final String TAG = "GoogleDriveService";
    /**
     * Because the executor has only one thread, tasks run in submission order, and one slow Drive
     * call delays every task queued after it.
     */
    private final Executor mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Retry budget for takeCurrentBackup's upload failures. It starts at 3, is decremented once
     * per retry and is never reset here, so the budget covers this instance's whole lifetime
     * rather than each backup.
     */
    private final AtomicInteger backupRetries = new AtomicInteger(3);
    private Drive drive;
    private final SharedPreferences sharedPreferences;
    private final Context context;
    private final Gson gson;

    public GoogleDriveServiceImpl(Drive driveService, Context context) {
        this.drive = driveService;
        this.sharedPreferences = SettingsProperties.getPreferences(context);
        this.context = context;
        gson = new Gson();
    }

    /**
     * Creates a text file in the user's My Drive folder from the file at the given path.
     */
    @Override
    public Task<File> createFile(Path path) {
        // The stream is opened on the caller's thread, so a missing or unreadable file throws
        // LookupRuntimeException right away instead of producing a failed Task; only the upload
        // itself runs on the executor.
        try {
            final FileInputStream fis = new FileInputStream(path.toFile());
            return createFileInternal(path.toFile().getName(), fis);
        } catch (Exception e) {
            throw new LookupRuntimeException("Failed to get inputStream for path " + path, e);
        }
    }

    /**
     * The content is encoded as UTF-8 bytes. fileName serves only as the Drive name and in the
     * error message; no local file is involved.
     */
    public Task<File> createFile(String fileName, String fileContent) {
        try {
            final ByteArrayInputStream bais = new ByteArrayInputStream(fileContent.getBytes(StandardCharsets.UTF_8));
            return createFileInternal(fileName, bais);
        } catch (Exception e) {
            throw new LookupRuntimeException("Failed to get inputStream for path " + fileName, e);
        }
    }

    /**
     * Each call creates a new Drive file, even if one with the same name exists. The file goes
     * under "root", which is My Drive, with MIME text/plain. filePath is used only as the Drive
     * file name.
     */
    private Task<File> createFileInternal(String filePath, InputStream fileStream) {
        return Tasks.call(mExecutor, () -> {
            File metadata = new File()
                    .setParents(Collections.singletonList("root"))
                    .setMimeType("text/plain")
                    .setName(filePath);

            InputStreamContent mediaContent
                    = new InputStreamContent(null, fileStream);
            File googleFile;
            try {
                googleFile = drive.files().create(metadata, mediaContent).execute();
            } finally {
                // Sending the body closes the stream; a request that fails before that does not.
                fileStream.close();
            }
            // A null response fails the Task with an IOException, so failure listeners see it like
            // any request error.
            if (googleFile == null) {
                throw new IOException("Null result when requesting file creation.");
            }

            Log.d(TAG, "Created File : " + googleFile);
            // apply() writes asynchronously. The value here is the raw id; takeNewAppBackup later
            // replaces it with JSON once its follow-up findFile completes.
            sharedPreferences.edit().putString(SettingsProperties.GOOGLE_DRIVE_SYNC_INFO, googleFile.getId()).apply();
            return googleFile;
        });
    }


    /**
     * Replaces the content of the given Drive file with the file at the given path.
     */
    public Task<File> updateFile(Path filePath, File googleFile) {
        // Unlike createFile, the local stream is opened inside the task, so a missing file fails
        // the returned Task instead of throwing. The name and MIME type are copied from
        // googleFile, whose id selects the file to overwrite.
        return Tasks.call(mExecutor, () -> {
            // Create a File containing any metadata changes.
            File metadata = new File()
                    .setMimeType(googleFile.getMimeType()).setName(googleFile.getName());

            final FileInputStream fis = new FileInputStream(filePath.toFile());
            InputStreamContent mediaContent
                    = new InputStreamContent(null, fis);
            // Update the metadata and contents.
            File googleFileResp;
            try {
                googleFileResp = drive.files().update(googleFile.getId(), metadata, mediaContent).execute();
            } finally {
                fis.close();
            }
            if (googleFileResp == null) {
                throw new IOException("Null result when requesting file creation.");
            }

            sharedPreferences.edit().putString(SettingsProperties.GOOGLE_DRIVE_SYNC_INFO, googleFileResp.getId()).apply();
            return googleFileResp;
        });
    }

    /**
     * Retrieves the content of a file identified by {@code fileId} and returns its lines
     * joined into a single string.
     */
    @Override
    public Task<String> readFile(String fileId) {
        // readLine strips line terminators and nothing is appended between lines, so content
        // "a\nb" comes back as "ab". The reader uses the platform default charset.
        return Tasks.call(mExecutor, () -> {
            String line;
            try (InputStream fis =  drive.files().get(fileId).executeMediaAsInputStream();
                 BufferedReader reader = new BufferedReader(new InputStreamReader(fis))) {
                StringBuilder stringBuilder = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                return stringBuilder.toString();
            }
        });
    }

    /**
     * Deletes the file identified by {@code fileId}.
     */
    @Override
    public Task<Void> deleteFile(String fileId) {
        return Tasks.call(mExecutor, () -> {
            Log.d(TAG, "Deleting File : " + fileId);
            return drive.files().delete(fileId).execute();
        });
    }

    @Override
    public BackupInfo getLastSyncInfo() {
        // Returns null, not an empty value, when no backup data is stored.
        return GoogleDriveUtil.getLastBackupData(context).orElse(null);
    }

    @Override
    public void takeCurrentBackup(Context context) {
        Log.d(TAG, "BackupInfo found :" + getLastSyncInfo());
        this.findFile(DriveConstants.BACKUP_FILE_FULL_NAME)
                .addOnSuccessListener(existingFile -> {
                    // This is a guard only; a name with no match fails the Task and goes to the
                    // failure listener below.
                    if (existingFile == null) {
                        return;
                    }
                    Log.d(TAG, DriveConstants.BACKUP_FILE_FULL_NAME + " found :" + existingFile
                            + " with created at : " + existingFile.getCreatedTime().getValue());
                    // The remote backup is restored before anything is uploaded, so remote data is
                    // imported ahead of the upload. The upload then runs with no success callback,
                    // and its failure callback drives the retry.
                    restoreDataForFileId(existingFile.getId(), context,
                            s -> updateAppBackup(context, existingFile, null, e -> {
                                // With the counter at 3, failures leave 2, 1 and then 0 retries,
                                // each time re-running takeCurrentBackup; the fourth failure finds
                                // 0, logs and stops.
                                if (backupRetries.get() > 0) {
                                    backupRetries.decrementAndGet();

                                    Log.d(TAG, "Backup retries remaining : " + backupRetries.get(), e);
                                    // The recursive call repeats the full find, restore and
                                    // version check, so the next attempt compares against the
                                    // newest Drive version.
                                    takeCurrentBackup(context);
                                } else {
                                    Log.d(TAG, "Ran out of retries to create lock on backup ", e);
                                }
                            }));
                })
                .addOnFailureListener(e -> {
                    // Any lookup failure leads here, including the FileNotFoundException that
                    // findFile raises when no file matches, as well as network errors. Each of
                    // them creates a new backup file.
                    Log.d(TAG, "File not found", e);
                    takeNewAppBackup(context, null, null);
                });
    }

    private void deleteAndTakeBackup(File file) {
        this.deleteFile(file.getId()).addOnSuccessListener(s -> {
            Log.d(TAG, "file " + file.getId() + " deleted");
            takeNewAppBackup(context, null, null);
        }).addOnFailureListener(e -> {
            Log.d(TAG, "Failed to delete file: " + file.getId() + " deleted");
        });
    }

    /**
     * Does nothing if there is no encoded data or the local write yields no path. Both callbacks
     * may be null.
     */
    private void takeNewAppBackup(Context context, Action<File> onSuccess, Action<Exception> onFailure) {
        BackupService backup = new BackupServiceImpl(context);
        Optional<List<BackupFile>> data = backup.getJsonEncodedData();
        if(data.isPresent()) {
            backup.writeDataToLocal(data.get()).ifPresent(jsonPath ->
                    this.createFile(jsonPath)
                        .addOnSuccessListener(file -> {
                            Log.d(TAG, "file " + file.toString() + " created");
                            // The create response is not used for sync info; findFile re-reads the
                            // file with createdTime and modifiedTime, which updateSyncInfo needs.
                            // The first listed match is the one used.
                            this.findFile(DriveConstants.BACKUP_FILE_FULL_NAME)
                                    .addOnSuccessListener(this::updateSyncInfo);
                            if(onSuccess != null) {
                                onSuccess.perform(file);
                            }
                        })
                        .addOnFailureListener(e -> {
                            Log.d(TAG, "Could not backup",e);
                            if(onFailure != null) {
                                onFailure.perform(e);
                            }
                        })
            );
        }
    }

    /**
     * Optimistic check: existingFile carries the version read before the restore. The upload
     * proceeds only if Drive still reports that same version, so a change made elsewhere in the
     * meantime is not overwritten.
     */
    private void updateAppBackup(Context context, File existingFile, Action<File> onSuccess, Action<Exception> onFailure) {
        BackupService backup = new BackupServiceImpl(context);
        Optional<List<BackupFile>> data = backup.getJsonEncodedData();
        if(data.isPresent()) {
            backup.writeDataToLocal(data.get()).ifPresent(jsonPath ->
                this.findFile(existingFile.getName())
                        .addOnSuccessListener(currentFile -> {
                            // getVersion returns a Long, so equals compares values. For example,
                            // versions 12 and 12 allow the update, while 13 against 12 takes the
                            // mismatch branch.
                            if (currentFile.getVersion().equals(existingFile.getVersion())) {
                                Log.d(TAG, "Version match! Updating backup existingFile " + existingFile + " current " + currentFile);
                                this.updateFile(jsonPath, existingFile)
                                    .addOnSuccessListener(file -> {
                                        Log.d(TAG, "file " + file.toString() + " updated");
                                        this.findFile(existingFile.getName())
                                                .addOnSuccessListener(this::updateSyncInfo);
                                        if (onSuccess != null) {
                                            onSuccess.perform(file);
                                        }
                                    })
                                    .addOnFailureListener(e -> {
                                        Log.d(TAG, "Could not backup", e);
                                        if (onFailure != null) {
                                            onFailure.perform(e);
                                        }
                                    });
                            } else {
                                // On a mismatch nothing is uploaded and onFailure runs, so the
                                // caller can retry on the newer backup.
                                Log.d(TAG, "Version mismatch! Cant update backup existingFile " + existingFile + " current " + currentFile);
                                if (onFailure != null) {
                                    onFailure.perform(new IOException("Backup version changed"));
                                }
                            }
                        })
                        .addOnFailureListener(e -> {
                            Log.d(TAG, "Could not backup",e);
                            if(onFailure != null) {
                                onFailure.perform(e);
                            }
                        })
            );
        }
    }

    /**
     * Stores a JSON BackupInfo holding the time of the last change and the file id. modifiedTime
     * falls back to createdTime when absent. Times come from DateTime.getValue in milliseconds.
     */
    private void updateSyncInfo(File file) {
        // This requires createdTime to be present, which holds for files returned by findFile
        // because its field list requests it.
        long createdAt = file.getCreatedTime().getValue();
        long updatedAt = file.getModifiedTime() != null ?file.getModifiedTime().getValue(): createdAt;
        BackupInfo info = new BackupInfo(updatedAt, file.getId());
        this.sharedPreferences.edit()
                .putString(SettingsProperties.GOOGLE_DRIVE_SYNC_INFO, this.gson.toJson(info)).apply();
    }

    @Override
    public void restoreLastBackup(Context context) {
        this.findFile(DriveConstants.BACKUP_FILE_FULL_NAME)
                .addOnSuccessListener(existingFile -> {
                    if(existingFile == null) {
                        return;
                    }
                    Toasty.success(context, "Backup found! Restoring...").show();
                    // The restore runs with no callback, so success and failure are only logged.
                    restoreDataForFileId(existingFile.getId(), context, null);
                })
                .addOnFailureListener(e -> {
                    Toasty.error(context, "No previous backup found!").show();
                    Log.d(TAG, "File not found", e);
                });
    }

    @Override
    public void restoreDataForFileId(final String fileId, Context context, @Nullable Action<String> onSuccess) {
        BackupService backup = new BackupServiceImpl(context);
        this.readFile(fileId)
                .addOnSuccessListener((String data) -> {
                    Log.d(TAG, "data retrieved successfully. Now importing....");
                    backup.restoreDrive(data);
                    if(onSuccess != null) {
                        onSuccess.perform(data);
                    }
                    Log.d(TAG, "data restored successfully.");
                })
                .addOnFailureListener(e -> {
                    Log.d(TAG, "data retrieval failed", e);
                });
    }

    @Override
    public Task<File> findFile(String name) {
        return Tasks.call(mExecutor, () -> {
            // Retrieve the metadata as a File object.
            String query = "name = '{}'".replace("{}", name);
            // Only these five fields are returned. The version comparison and updateSyncInfo
            // depend on version, createdTime and modifiedTime being in the list.
            FileList find = drive.files().list().setQ(query)
                    .setFields("files(createdTime,id,name,version,modifiedTime)")
                    .execute();

            // An empty result fails the Task with FileNotFoundException, and callers treat that
            // failure as no backup existing.
            if (find == null || find.getFiles().isEmpty()) {
                throw new FileNotFoundException(name);
            }

            // When several files share the name, the first one Drive lists is returned.
            return find.getFiles().get(0);
        });
    }

}
