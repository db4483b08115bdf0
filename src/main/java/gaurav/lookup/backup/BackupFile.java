/*
 * Pairs a backup category with its data held as a string; the enum names the stores that can be
 * backed up.
 */
package gaurav.lookup.backup;

import lombok.Data;

@Data
public class BackupFile {
    private BackupTypes name;
    private String data;

    public enum BackupTypes
    {
        CacheDB,
        EverydayDB,
        LearningDb,
        NotesDB,
        StarredDB,
        SharedPreferences,
    }

    public BackupFile(BackupTypes name, String data) {
        this.name = name;
        this.data = data;
    }
}
