/*
 * Single-method callback that takes a GoogleDriveService to act on.
 */
package gaurav.lookup.backup;

@FunctionalInterface
public interface OnGoogleDriveServiceRetrieval {
    void performAction(GoogleDriveService googleDriveService);
}
