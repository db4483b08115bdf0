/*
 * Reads a cached lookup result for the word off the main thread and wraps the matching setter call
 * on the caller in a Runnable. doInBackground chooses by the caller's dictionary plugin: the Livio
 * plugins load a String, and Urban Dictionary loads a list of definitions. onPostExecute then runs
 * the returned Runnable on the main thread, so the caller's setter is called there and not on the
 * worker thread.
 */
package gaurav.lookup.backgroundRunner;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import gaurav.lookup.constants.DictionaryPluginEnum;
import gaurav.lookup.models.Definition;
import gaurav.lookup.util.CacheService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads a cached result for the word and hands it to the caller, on the main thread, instead of
 * querying the source again.
 */
public class CachedDBAsyncTask extends DefinitionDataAsyncTask<Runnable>{
    private static final String TAG = "CachedDBAsyncTask";

    public CachedDBAsyncTask(Context context, IAsyncTaskSupport currentCaller,
                             String word, List<Definition> definitions,
                             DictionaryPluginEnum dictionaryPluginEnum) {
        super(context, currentCaller, word, definitions, dictionaryPluginEnum);
    }

    @Override
    protected void onPostExecute(Runnable delivery) {
        super.onPostExecute(delivery);
        // Null means the plugin has no cache handling; see the default case below.
        if (delivery != null)
            delivery.run();
    }

    @Override
    protected Runnable doInBackground(String... strings) {
        // The switch uses the caller's plugin, not the definitionSource passed to the constructor.
        DictionaryPluginEnum dictionaryPluginEnum = currentCaller.getDictionaryPluginEnum();
        switch (dictionaryPluginEnum){
            case LIVIO_EN:
            case LIVIO_FR:
            case LIVIO_IT:
            case LIVIO_ES:
            case LIVIO_GE:
            case LIVIO_PT:
            case LIVIO_RU:
                // The TypeToken captures the type the cache should deserialize into; for Livio
                // this is a plain String.
                Type livioDataType = new TypeToken<String>(){}.getType();

                try {
                    String loadedData = CacheService.getDataFromCache(ctx, word, livioDataType,
                            dictionaryPluginEnum.getDataType(), currentCaller.getDictionaryPluginEnum());
                    // loadedData is captured now, but setLivioData is only called when
                    // onPostExecute runs this Runnable.
                    return () -> currentCaller.setLivioData(loadedData);
                } catch(Exception e){
                    Log.d(TAG, "livio cache data fetch failed", e);
                    // On a cache failure the caller is still called back, with null.
                    return () -> currentCaller.setLivioData(null);
                }
            case URBANDICT:
                // Urban Dictionary entries are read back as an ArrayList of Definition.
                Type UDDataType = new TypeToken<ArrayList<Definition>>(){}.getType();
                try {
                    ArrayList<Definition> loadedDefinitionList = CacheService.getDataFromCache(ctx, word, UDDataType,
                            dictionaryPluginEnum.getDataType(), currentCaller.getDictionaryPluginEnum());
                    return () -> currentCaller.setUrbanDictionaryData(loadedDefinitionList);
                } catch (Exception e) {
                    Log.d(TAG, "urbandict cache data fetch failed", e);
                    return () -> currentCaller.setUrbanDictionaryData(null);
                }
            default:
                break;
        }
        // No Runnable is produced for any other plugin, and onPostExecute skips the null, so the
        // caller gets no callback.
        return null;
    }

}
