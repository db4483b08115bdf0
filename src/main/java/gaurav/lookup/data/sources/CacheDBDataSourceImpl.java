/*
 * Serves definitions cached in a local database for the plugin the caller reports. hasDefinition
 * checks the cache synchronously, while getDefinitions starts a background task and returns its
 * list at once, before the task fills it.
 */
package gaurav.lookup.data.sources;

import android.content.Context;
import android.util.Log;

import gaurav.lookup.backgroundRunner.CachedDBAsyncTask;
import gaurav.lookup.backgroundRunner.IAsyncTaskSupport;
import gaurav.lookup.database.CacheDB;
import gaurav.lookup.models.Definition;

import java.util.ArrayList;
import java.util.List;

public class CacheDBDataSourceImpl implements IDataSource {

    private String TAG = CacheDBDataSourceImpl.class.getName();
    private Context context;
    private IAsyncTaskSupport callerClass;
    /**
     * Both lookups read these fields, so init must run before them.
     */
    @Override
    public void init(Context context, IAsyncTaskSupport callerClass) {
        this.context = context;
        this.callerClass = callerClass;
    }

    @Override
    public boolean hasDefinition(String word) {
        // try-with-resources closes the database on every path; any failure, including a caller
        // with no plugin, is logged and reported as no cached entry.
        try (CacheDB db = new CacheDB(context)) {
            return db.doesCacheExists(word, callerClass.getDictionaryPluginEnum().getDataType(), callerClass.getDictionaryPluginEnum());
        } catch (Exception e) {
            Log.d(TAG, "Failed to get result from Cache DB", e);
            return false;
        }
    }

    @Override
    public List<Definition> getDefinitions(String word) {
        List<Definition> definitionList = new ArrayList<>();
        // The task gets the word plus two null extra parameters.
        String[] params = {word, null, null};
        new CachedDBAsyncTask(this.context, this.callerClass, word, definitionList, null).execute(params);
        return definitionList;
    }

    /**
     * Only the context is replaced; the caller set in init is kept.
     */
    @Override
    public void updateConsumerContext(Context context, IAsyncTaskSupport callerClass) {
        this.context = context;
    }

    @Override
    public String getDataSource() {
        return IDataSource.CACHE;
    }
}
