// Stand-in for the legacy Drive Android API's DriveFile (play-services-drive, a shut-down Google
// service not served by the registry): opening or deleting answers with a failed status, as there
// is no Drive service.
package com.google.android.gms.drive;

import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

public final class DriveFile {

    public static final int MODE_READ_ONLY = ParcelFileDescriptor.MODE_READ_ONLY;

    /** Would be told of a download's progress while a file opens; the callers pass none. */
    public interface DownloadProgressListener {
    }

    private final DriveId driveId;

    DriveFile(DriveId driveId) {
        this.driveId = driveId;
    }

    public DriveId getDriveId() {
        return driveId;
    }

    /**
     * mode and listener are ignored, and no contents are opened, whereas the real call opens the
     * file's contents in that mode.
     */
    public PendingResult<DriveApi.DriveContentsResult> open(GoogleApiClient client, int mode,
                                                            DownloadProgressListener listener) {
        return PendingResults.immediateFailedResult(new DriveApi.FailedResult(), client);
    }

    public PendingResult<Status> delete(GoogleApiClient client) {
        return PendingResults.immediateFailedResult(DriveApi.NO_SERVICE, client);
    }
}
