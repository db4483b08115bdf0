/*
 * Reads definitions for the word from the local WordNet database in the background and passes them
 * to the caller's setWordNetData on the main thread. The database is opened for this one query and
 * closed by try-with-resources. On failure the empty list created beforehand is delivered instead.
 */
package gaurav.lookup.backgroundRunner;

import android.content.Context;
import android.util.Log;

import gaurav.lookup.constants.DictionaryPluginEnum;
import gaurav.lookup.database.DatabaseUtil;
import gaurav.lookup.database.WordnetDB;
import gaurav.lookup.models.Definition;

import java.util.ArrayList;
import java.util.List;

public class WordNetAsyncTask extends DefinitionDataAsyncTask<ArrayList<Definition>> {

    private String TAG = "WordNetAsyncTask";

    public WordNetAsyncTask(Context context, IAsyncTaskSupport currentCaller,
                             String word, List<Definition> definitions,
                                DictionaryPluginEnum definitionSource){
        super(context, currentCaller, word, definitions, definitionSource);
    }

    @Override
    protected ArrayList<Definition> doInBackground(String... strings) {
        List<Definition> definitionList = new ArrayList<>();
        try(WordnetDB wordnetDB = new WordnetDB(ctx)){
            definitionList = DatabaseUtil.getPredictedDefinition(word, wordnetDB);
        } catch (Exception e){
            Log.d(TAG, "Failed to get result from Wordnet", e);
        }
        // The cast holds for the initial ArrayList; the list from getPredictedDefinition must also
        // be an ArrayList, or a ClassCastException is thrown.
        return (ArrayList<Definition>) definitionList;
    }

    @Override
    protected void onPostExecute(ArrayList<Definition> definitionList) {
        super.onPostExecute(definitionList);
        // Delivered on the main thread, including the empty list after a failure.
        currentCaller.setWordNetData(definitionList);
    }

}
