/*
 * Base for the definition-loading background tasks. It holds the word, a definition list, the
 * Context and the caller to report to, and leaves doInBackground to each subclass. Subclasses
 * return their own result type T and deliver it to the caller in their own onPostExecute after
 * calling super. The base onPostExecute does nothing.
 */
package gaurav.lookup.backgroundRunner;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import gaurav.lookup.constants.DictionaryPluginEnum;
import gaurav.lookup.models.Definition;
import gaurav.lookup.util.WordProcessor;

import java.util.List;

public abstract class DefinitionDataAsyncTask<T> extends AsyncTask<String,
        Integer, T> {

    protected static final String PRE_EXECUTE_MSG = "Getting Definitions";
    protected String word;
    protected List<Definition> definitionList;
    protected Context ctx;
    protected IAsyncTaskSupport currentCaller;
    protected DictionaryPluginEnum definitionSource;
    protected String consumerClass;
    protected WordProcessor wordProcessor;

    public DefinitionDataAsyncTask(Context context, IAsyncTaskSupport currentCaller,
                           String word, List<Definition> definitions,
                                   DictionaryPluginEnum definitionSource) {
        setCtx(context);
        setWord(word);
        setDefinitionList(definitions);
        this.currentCaller = currentCaller;
        this.definitionSource = definitionSource;
        // ctx is set before this line, so the WordProcessor gets the same context along with the
        // word and the caller.
        wordProcessor = WordProcessor
                .getInstance(word, currentCaller, ctx);
    }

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

    @Override
    protected abstract T doInBackground(String... strings);

    @Override
    protected void onPostExecute(T result) {
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled(T result) {
        super.onCancelled(result);
        // onCancelled runs on the main thread after a cancelled task finishes, which is why the
        // toast can be shown here.
        Toast.makeText(ctx, "Fetching data from Urban Dictionary failed.", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

}
