/*
 * Names of the backup folder and file under app storage, plus the request codes for sign-in and
 * document picking.
 */
package gaurav.lookup.backup;

import java.io.File;

public interface DriveConstants {
    String MAIN_PATH = "backup";
    String BACKUP_FILES_PATH = MAIN_PATH + File.separator + "files";
    String OLD_BACKUP_FILE_FULL_NAME = "Lookup_Backup";
    String BACKUP_FILE_PREFIX = "lookup_backup";
    String BACKUP_FILE_FULL_NAME = BACKUP_FILE_PREFIX + ".json";
    int REQUEST_CODE_SIGN_IN = 1;
    int REQUEST_CODE_OPEN_DOCUMENT = 2;
}
