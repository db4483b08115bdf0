/*
 * Holds a list of backup files; Lombok @Data generates its accessors, equals and hashCode.
 */
package gaurav.lookup.backup;

import java.util.List;

import lombok.Data;

@Data
public class BackupDriveObject {
    private List<BackupFile> backupFiles;

    public BackupDriveObject(List<BackupFile> backupFiles) {
        this.backupFiles = backupFiles;
    }

    public BackupDriveObject() {
    }
}
