/*
 * Looks up the word through a content provider whose authority is built from the caller's Livio
 * dictionary id. It passes the first row's second suggestion text to the caller's setLivioData on
 * the main thread. A failure, a null cursor or an empty cursor each yields null, which is still
 * delivered.
 */
package gaurav.lookup.backgroundRunner;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import gaurav.lookup.constants.DictionaryPluginEnum;
import gaurav.lookup.models.Definition;

import java.util.List;

public class LivioNetAsyncTask extends
        DefinitionDataAsyncTask<String> {
    private final String TAG = "LivioNetAsyncTask";
    private static final String DICT_ID = "<dict-id>";
    private static String AUTHORITY = "livio.pack.lang."+DICT_ID+".DictionaryProvider";

    public LivioNetAsyncTask(Context context, IAsyncTaskSupport currentCaller,
                                String word, List<Definition> definitions,
                                DictionaryPluginEnum definitionSource) {
        super(context, currentCaller, word, definitions, definitionSource);
    }

    @Override
    protected String doInBackground(String... strings) {
        // The placeholder in AUTHORITY is replaced with the caller's id for each query; replace
        // returns a new string, so the static value keeps its placeholder.
        Uri uri = Uri.parse("content://"+AUTHORITY.replace(DICT_ID, currentCaller.getLivioDictID())+"/dictionary");
        try {
            // The word is passed as the only selection argument, with no projection, selection or
            // sort order.
            Cursor cursor = ctx.getContentResolver()
                    .query(uri, null, null, new String[]{word}, null);

            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // This first lookup only checks that the text-1 column exists and throws
                        // if it does not; the index is then replaced by the text-2 column, whose
                        // value is returned.
                        int idx = cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1);
                        idx = cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_2);
                        return cursor.getString(idx);
                    }
                } finally {
                    // Runs on every path out of the inner try, including the return above.
                    cursor.close();
                }
            }
        } catch (Exception e){
            Log.d(TAG, e.getMessage(), e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String livioData) {
        super.onPostExecute(livioData);
        currentCaller.setLivioData(livioData);
    }
}
