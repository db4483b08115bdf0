/*
 * Fetches Urban Dictionary definitions for a one-word query in the background and hands the list
 * to the caller's setUrbanDictionaryData on the main thread. doInBackground only makes the request
 * when the word has no spaces, the isUDPluginEnabled preference is on and a network is available;
 * otherwise it returns an empty list. Unlike the DefinitionDataAsyncTask subclasses, it keeps its
 * own word, context and caller fields.
 */
package gaurav.lookup.backgroundRunner;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import gaurav.lookup.models.Definition;
import gaurav.lookup.util.RunActivity;
import gaurav.lookup.util.SettingsProperties;
import gaurav.lookup.webServices.UrbanDictionaryConsumer;

import java.util.ArrayList;
import java.util.List;

public class UDPluginAsyncTask extends AsyncTask<String,
        Integer, List<Definition>> {
    private String word;
    private List<Definition> definitionList;
    private Context ctx;
    private IAsyncTaskSupport currentCaller;
    private String className;
    static final String TAG = "UDPluginAsyncTask";

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public List<Definition> getDefinitionList() {
        return definitionList;
    }

    public void setDefinitionList(List<Definition> definitionList) {
        this.definitionList = definitionList;
    }

    public Context getCtx() {
        return ctx;
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     *
     * @param definitionList definitionList to set for UD plugin
     */
    @Override
    protected void onPostExecute(List<Definition> definitionList) {
        // Runs on the main thread with whatever doInBackground returned: the raw response, or the
        // empty list when the request was skipped or failed.
        currentCaller.setUrbanDictionaryData(definitionList);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled(List<Definition> definitionList) {
        super.onCancelled(definitionList);
        // onCancelled runs on the main thread, so the toast can be shown directly.
        Toast.makeText(ctx, "Fetching data from Urban Dictionary failed.", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    /**
     * Stores the arguments: doInBackground reads word and ctx, and onPostExecute reports to
     * currentCaller.
     */
    public UDPluginAsyncTask(Context context, IAsyncTaskSupport currentCaller,
                             String word, List<Definition> definitions) {
        setCtx(context);
        setWord(word);
        setDefinitionList(definitions);
        this.currentCaller = currentCaller;
    }

    @Override
    protected List<Definition> doInBackground(String... strings) {
        List<Definition> modelList = new ArrayList<>();
        // The word is split on single spaces: "hello" gives one part and is looked up, while "ice
        // cream" gives two and skips the request.
        String[] splitted = word.split(" ");
        if(!(splitted.length > 1)) {
            try {
                SharedPreferences preferences = SettingsProperties.getPreferences(ctx);
                // When no value is stored this defaults to true, so the plugin is on unless it has
                // been turned off.
                boolean UDPluginPref = preferences
                        .getBoolean("isUDPluginEnabled", true);
                if (UDPluginPref && RunActivity.isNetworkAvailable(ctx)) {
                    UrbanDictionaryConsumer urbanDictionaryConsumer =
                            new UrbanDictionaryConsumer(word);
                    List<Definition> response = urbanDictionaryConsumer.consumeGsonData();
                    Log.d(TAG, "Response from UD :: " + response);
                    // An empty or null response is returned as it is; onPostExecute forwards it
                    // to this task's own tab, which shows the no-definitions error.
                    return response;
                }
            } catch (Exception e) {
                // A failure falls through to the empty list, so the tab shows the same error.
                Log.d(TAG, "doInBackground: Failed to get UD Response ", e);
            }

        }
        // Reached for multi-word input, a disabled plugin, no network, or an exception.
        return modelList;
    }

}
