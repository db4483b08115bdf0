// Stand-in for the legacy Drive Android API's DriveFolder (play-services-drive, a shut-down Google
// service not served by the registry): creating or listing answers with a failed status, as there
// is no Drive service.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;

public final class DriveFolder {

    public interface DriveFolderResult extends Result {
        DriveFolder getDriveFolder();
    }

    public interface DriveFileResult extends Result {
        DriveFile getDriveFile();
    }

    private final DriveId driveId;

    DriveFolder(DriveId driveId) {
        this.driveId = driveId;
    }

    public DriveId getDriveId() {
        return driveId;
    }

    public PendingResult<DriveFolderResult> createFolder(GoogleApiClient client, MetadataChangeSet changeSet) {
        return PendingResults.immediateFailedResult(new DriveApi.FailedResult(), client);
    }

    /**
     * changeSet and contents are ignored and nothing is created, unlike the real call, which makes
     * the file in this folder.
     */
    public PendingResult<DriveFileResult> createFile(GoogleApiClient client, MetadataChangeSet changeSet,
                                                     DriveContents contents) {
        return PendingResults.immediateFailedResult(new DriveApi.FailedResult(), client);
    }

    public PendingResult<DriveApi.MetadataBufferResult> listChildren(GoogleApiClient client) {
        return PendingResults.immediateFailedResult(new DriveApi.FailedResult(), client);
    }
}
