/*
 * Looks up words in a local WordNet database. hasDefinition checks synchronously for the exact
 * word or a predicted one, and getDefinitions starts a background task and returns the list that
 * task fills later.
 */
package gaurav.lookup.data.sources;

import android.content.Context;
import android.util.Log;

import gaurav.lookup.backgroundRunner.IAsyncTaskSupport;
import gaurav.lookup.backgroundRunner.WordNetAsyncTask;
import gaurav.lookup.database.DatabaseUtil;
import gaurav.lookup.database.WordnetDB;
import gaurav.lookup.models.Definition;

import java.util.ArrayList;
import java.util.List;

public class WordnetDataSourceImpl implements IDataSource {

    private String TAG = WordnetDataSourceImpl.class.getName();
    private Context context;
    private IAsyncTaskSupport callerClass;

    @Override
    public void init(Context context, IAsyncTaskSupport callerClass) {
        this.context = context;
        this.callerClass = callerClass;
    }

    @Override
    public boolean hasDefinition(String word) {
        // The database is closed on every path; an exception is logged and falls through to false.
        try (WordnetDB db = new WordnetDB(this.context)) {
            // An exact match returns true at once; otherwise a predicted match from DatabaseUtil
            // also counts, and only when both fail does the method reach false.
            if(!db.isWordPresent(word)) {
                if(DatabaseUtil.hasPredictedWord(word, db)) {
                    return true;
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            Log.d(TAG, "Failed to get result from Wordnet", e);
        }
        return false;
    }

    @Override
    public List<Definition> getDefinitions(String word) {
        List<Definition> definitionList = new ArrayList<>();
        String[] params = {word, null, null};
        // The list is returned empty and filled when the task completes.
        new WordNetAsyncTask(this.context, this.callerClass, word , definitionList, null).execute(params);
        return definitionList;
    }

    @Override
    public void updateConsumerContext(Context context, IAsyncTaskSupport callerClass) {
        this.context = context;
        this.callerClass = callerClass;
    }

    @Override
    public String getDataSource() {
        return IDataSource.WORDNET;
    }
}
