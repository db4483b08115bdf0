/*
 * Declares backup operations: restoring from a file ID, writing backup files locally, and
 * collecting JSON-encoded backup data, with Optional for absent results.
 */
package gaurav.lookup.backup;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

public interface BackupService {
    void restoreDrive(String fileId);
    Optional<Path> writeDataToLocal(List<BackupFile> backupFiles);
    Optional<List<BackupFile>> getJsonEncodedData();
}
