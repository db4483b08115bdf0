/*
 * Records a backup's time as a long together with the ID of its file.
 */
package gaurav.lookup.backup;

import lombok.Data;

@Data
public class BackupInfo {
    private long dateTime;
    private String fileID;

    public BackupInfo(long dateTime, String fileID) {
        this.dateTime = dateTime;
        this.fileID = fileID;
    }
}
