/*
 * Imports the older text backup, in the form "starred###learning" where each part is a
 * comma-separated word list. A word is inserted only if it is not already stored in that database.
 */
package gaurav.lookup.backup;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import gaurav.lookup.database.LearningDb;
import gaurav.lookup.database.StarredDB;

public final class BackupUtil {
    private static final String TAG = BackupUtil.class.getName();
    private BackupUtil(){
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Learning words are added before starred words. Any exception is logged and stops the rest of
     * the import.
     */
    public static void syncOldData(String driveFileContent, Context context) {
        Log.d(TAG,driveFileContent + "Started old data sync process");
        StarredDB starredDB = new StarredDB(context);
        LearningDb learningDb = new LearningDb(context);
        try {
            // "a,b###c" gives star "a,b" and learning "c". Parts after the second are ignored, and
            // with no "###" learning stays empty.
            String[] parts = driveFileContent.split("###");
            String star = "";
            String learning = "";
            for (int i = 0; i < parts.length; i++) {
                if (i == 0) {
                    star = parts[0];
                } else if (i == 1) {
                    learning = parts[1];
                }
            }

            String[] starWords = star.split(",");
            String[] learningWords = learning.split(",");

            for (String learningWord : learningWords) {
                // An empty string splits to a single empty element, which this check skips.
                if (learningWord != null && !TextUtils.isEmpty(learningWord) && !learningDb.doesWordExists(learningWord)) {
                    learningDb.insertWord(learningWord, System.currentTimeMillis());
                }
            }

            for (String starWord : starWords) {
                if (starWord != null && !TextUtils.isEmpty(starWord) && !starredDB.exists(starWord)) {
                    starredDB.addStar(starWord, System.currentTimeMillis());
                }
            }
        } catch(Exception e) {
            Log.d(TAG, "Exception when syncing old backup", e);
        }
    }
}
