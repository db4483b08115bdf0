// Stand-in for the legacy Drive Android API's DriveApi (play-services-drive, a shut-down Google
// service not served by the registry): there is no Drive service behind it, so every request
// answers with a failed status (an empty buffer where a listing is asked for).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.query.Query;

public final class DriveApi {

    public interface DriveContentsResult extends Result {
        DriveContents getDriveContents();
    }

    public interface MetadataBufferResult extends Result, Releasable {
        MetadataBuffer getMetadataBuffer();
    }

    static final Status NO_SERVICE = new Status(CommonStatusCodes.API_NOT_CONNECTED,
            "No Drive service: stand-in of the shut-down Drive Android API");

    DriveApi() {
    }

    public PendingResult<MetadataBufferResult> query(GoogleApiClient client, Query query) {
        return PendingResults.immediateFailedResult(new FailedResult(), client);
    }

    /**
     * The client is ignored and a folder with a fixed resource id comes back at once, whereas the
     * real call gives the user's root folder through a connected client.
     */
    public DriveFolder getRootFolder(GoogleApiClient client) {
        return new DriveFolder(new DriveId("root"));
    }

    public DriveFolder getAppFolder(GoogleApiClient client) {
        return new DriveFolder(new DriveId("appDataFolder"));
    }

    public PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client) {
        return PendingResults.immediateFailedResult(new FailedResult(), client);
    }

    public PendingResult<Status> requestSync(GoogleApiClient client) {
        return PendingResults.immediateFailedResult(NO_SERVICE, client);
    }

    /** The answer to every request: failed, with no contents and an empty listing. */
    static final class FailedResult implements DriveContentsResult, MetadataBufferResult,
            DriveFolder.DriveFolderResult, DriveFolder.DriveFileResult {

        @Override
        public Status getStatus() {
            return NO_SERVICE;
        }

        @Override
        public DriveContents getDriveContents() {
            return null;
        }

        @Override
        public MetadataBuffer getMetadataBuffer() {
            return new MetadataBuffer();
        }

        @Override
        public DriveFolder getDriveFolder() {
            return null;
        }

        @Override
        public DriveFile getDriveFile() {
            return null;
        }

        /**
         * Does nothing here; the real release frees the result's buffer.
         */
        @Override
        public void release() {
        }
    }
}
