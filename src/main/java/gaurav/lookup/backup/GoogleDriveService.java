package gaurav.lookup.backup;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.api.services.drive.model.File;

import java.nio.file.Path;

import javax.annotation.Nullable;

public interface GoogleDriveService {
    void takeCurrentBackup(Context context);

    void restoreLastBackup(Context context);

    /**
     * onSuccess may be null, and perform may be handed a null value.
     */
    void restoreDataForFileId(String fileId, Context context, @Nullable Action<String> onSuccess);

    /**
     * Creates a file from the local file at the given path.
     *
     * @param filePath The path of the local file whose contents are uploaded.
     * @return a {@link Task} that returns the created file on success.
     */
    Task<File> createFile(Path filePath);

    /**
     * Opens the file identified by {@code fileId} and returns its contents.
     */
    Task<String> readFile(String fileId);

    /**
     * Deletes the file with the given {@code fileId} with a {@link Task} on success or failure of the
     * deletion.
     */
    Task<Void> deleteFile(String fileId);

    /**
     * Finds a file based on its name.
     */
    Task<File> findFile(String fileName);

    /**
     * Returns the last sync info.
     */
    BackupInfo getLastSyncInfo();

    /**
     * A callback whose argument may be null, so implementations must handle null.
     */
    @FunctionalInterface
    interface Action<T> {
        void perform(@Nullable T t);
    }
}
