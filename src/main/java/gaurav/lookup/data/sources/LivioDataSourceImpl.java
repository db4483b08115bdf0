/*
 * Fetches Livio definitions through a background task. getDefinitions gives the task no result
 * list and returns null, so any results reach the caller only through the task.
 */
package gaurav.lookup.data.sources;

import android.content.Context;

import gaurav.lookup.backgroundRunner.IAsyncTaskSupport;
import gaurav.lookup.backgroundRunner.LivioNetAsyncTask;
import gaurav.lookup.models.Definition;

import java.util.List;

public class LivioDataSourceImpl implements IDataSource {

    private String TAG = LivioDataSourceImpl.class.getName();
    private Context context;
    private IAsyncTaskSupport callerClass;

    @Override
    public void init(Context context, IAsyncTaskSupport callerClass) {
        this.context = context;
        this.callerClass = callerClass;
    }

    /**
     * Always claims a definition; the real outcome is known only after the task runs.
     */
    @Override
    public boolean hasDefinition(String word) {
        return true;
    }

    @Override
    public List<Definition> getDefinitions(String word) {
        new LivioNetAsyncTask(this.context, this.callerClass, word, null, null).execute(word, null, null);
        // Callers must handle null here, unlike the other sources, which return a list.
        return null;
    }

    @Override
    public void updateConsumerContext(Context context, IAsyncTaskSupport callerClass) {
        this.context=context;
        this.callerClass = callerClass;
    }

    @Override
    public String getDataSource() {
        return IDataSource.LIVIO;
    }
}
