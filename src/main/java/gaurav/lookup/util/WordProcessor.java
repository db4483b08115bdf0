/*
 * Keeps one shared WordProcessor that finds which data source can define the current word and then
 * fetches definitions from it. getInstance(word, caller, context) must run first: it sets those
 * fields and rebuilds the source array, and the no-argument getInstance returns the same object
 * with whatever was set last. searchResult names the first allowed source in array order that has
 * the word, and getDefinitions maps that name back to an array slot. The getDefinitionsFor methods
 * chain the two.
 */
package gaurav.lookup.util;

import android.content.Context;
import android.util.Log;

import gaurav.lookup.backgroundRunner.IAsyncTaskSupport;
import gaurav.lookup.data.sources.CacheDBDataSourceImpl;
import gaurav.lookup.data.sources.DataSourceFactory;
import gaurav.lookup.data.sources.DataSourceFactory.DataSources;
import gaurav.lookup.data.sources.IDataSource;
import gaurav.lookup.data.sources.LivioDataSourceImpl;
import gaurav.lookup.data.sources.UrbanDictionaryDataSourceImpl;
import gaurav.lookup.data.sources.WordnetDataSourceImpl;
import gaurav.lookup.langUtil.verifiers.VerifierHandler;
import gaurav.lookup.models.Definition;
import gaurav.lookup.ui.fragments.definition.tabs.fragment.IFragmentAfterAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WordProcessor {
    /**
     * Sentinels that searchResult returns in place of a source name, for a missing context or an
     * unverified word.
     */
    public static final String NULL_RESULT = "NULL_RESULT";
    public static final String VERIFICATION_FAILED = "VERIFICATION_FAILED";
    private static String TAG = "WordProcessor";
    private IDataSource[] dataSources;
    private String word;
    private Context context;
    private IAsyncTaskSupport callerClass;
    /**
     * Keys are sources only, not words, and the instance is shared, so an entry stays across
     * lookups until it is replaced.
     */
    private Map<DataSources, Object> cachedResponses = new HashMap<>();

    private WordProcessor() {
    }

    /**
     * This overwrites the shared fields, so a later call from another screen changes the word,
     * context and caller for every holder of the instance.
     */
    public static WordProcessor getInstance(String word, IAsyncTaskSupport caller, Context context) {
        WordProcessor wordProcessor = WordProcessor.WordProcessorHelper.INSTANCE;
        wordProcessor.word = word;
        wordProcessor.context = context;
        wordProcessor.callerClass = caller;
        wordProcessor.dataSources = DataSourceFactory.getDataSources(caller, context);
        return wordProcessor;
    }

    public static WordProcessor getInstance() {
        return WordProcessor.WordProcessorHelper.INSTANCE;
    }

    /**
     * Checks if the context is not null, loops through the dataSource, if the dataSource has definition then it breaks out of the loop, and returns the value as string
     *
     * @return String which has the result
     */
    public String searchResult(Set<Class<? extends IDataSource>> allowedDataSources) {
        // This check runs before verification, so a missing context always wins over a failed
        // verification.
        if (context == null) {
            return NULL_RESULT;
        }

        if (!VerifierHandler.isLookupWordVerified(word)) {
            return VERIFICATION_FAILED;
        }

        // NULL_RESULT stays when no allowed source has the word.
        String value = NULL_RESULT;
        // Iterates over the datasources to check if they have the word definition or not
        for (IDataSource dataSource : dataSources) {
            // Matching uses the exact runtime class, so a subclass of an allowed source is
            // skipped. The order of the array decides which source wins, not the order of the set.
            if (dataSource != null && allowedDataSources.contains(dataSource.getClass())) {
                // Check if the datasource has the definition
                if (dataSource.hasDefinition(word)) {
                    Log.d(TAG, "DataSource used for response:: " + dataSource.getDataSource());
                    // valueOf throws IllegalArgumentException if the source reports a name that is
                    // not a DataSources constant.
                    value = DataSources.valueOf(dataSource.getDataSource()).getName();
                    break;
                }
            }
        }
        Log.d(TAG, "Search Result Response:: " + value);
        return value;
    }

    /**
     * Returns an empty list when the name, word or context is null, or when no constant has that
     * name.
     */
    public List<Definition> getDefinitions(String dataSourceName) {
        List<Definition> defs = new ArrayList<>();

        if (dataSourceName != null && this.word != null && this.context != null) {
            for (DataSources source : DataSources.values()) {
                // Checking if dataSource is the string
                if (dataSourceName.equals(source.getName())) {
                    Log.d(TAG, "DataSource used for definitions " + source.getName());
                    // Gets the definitions for the dataSource
                    IDataSource dataSource = dataSources[source.getPriority()];
                    // The source is pointed at the current context and caller before fetching,
                    // since the shared instance may have been reused.
                    dataSource.updateConsumerContext(context, callerClass);
                    defs = dataSource.getDefinitions(word);
                    break;
                }
            }
        } else {
            Log.d(TAG, "Parameters are null, so, returning 0 len Array");
        }
        return defs;
    }

    public List<Definition> getDefinitionsForUD() {
        Set<Class<? extends IDataSource>> allowedDataSources = new LinkedHashSet<>();
        allowedDataSources.add(CacheDBDataSourceImpl.class);
        allowedDataSources.add(UrbanDictionaryDataSourceImpl.class);

        // searchResult can run twice here. Whether the cache beats Urban Dictionary depends on
        // which comes first in the array.
        if (searchResult(allowedDataSources).equals(DataSources.CACHE.getName())) {
            return getDefinitions(DataSources.CACHE.getName());
        } else if (searchResult(allowedDataSources).equals(DataSources.UD.getName())) {
            return getDefinitions(DataSources.UD.getName());
        }
        return new ArrayList<>();
    }

    public List<Definition> getDefinitionsForWordNet() {
        Set<Class<? extends IDataSource>> allowedDataSources = new LinkedHashSet<>();
        allowedDataSources.add(WordnetDataSourceImpl.class);

        if (searchResult(allowedDataSources).equals(DataSources.WORDNET.getName())) {
            return getDefinitions(DataSources.WORDNET.getName());
        }
        displayErrorForNoDefinitions();
        return new ArrayList<>();
    }

    public List<Definition> getDefinitionsForLivio() {
        Set<Class<? extends IDataSource>> allowedDataSources = new LinkedHashSet<>();
        allowedDataSources.add(CacheDBDataSourceImpl.class);
        allowedDataSources.add(LivioDataSourceImpl.class);

        if (searchResult(allowedDataSources).equals(DataSources.CACHE.getName())) {
            return getDefinitions(DataSources.CACHE.getName());
        } else if (searchResult(allowedDataSources).equals(DataSources.LIVIO.getName())) {
            return getDefinitions(DataSources.LIVIO.getName());
        }
        displayErrorForNoDefinitions();
        return new ArrayList<>();
    }

    /**
     * The caller must be set, because failedToLoadDefinitions is always called on it. A fragment
     * caller also gets its own error display first.
     */
    public void displayErrorForNoDefinitions() {
        if (callerClass instanceof IFragmentAfterAction) {
            IFragmentAfterAction afterAction = (IFragmentAfterAction) callerClass;
            afterAction.displayErrorForNoDefinitions();
        }

        callerClass.failedToLoadDefinitions();
    }

    public void putCachedResponse(DataSources dataSources, Object response) {
        cachedResponses.put(dataSources, response);
    }

    public Object getCachedResponse(DataSources dataSources) {
        return cachedResponses.get(dataSources);
    }

    /**
     * The holder class creates INSTANCE on first access, and class initialization makes that
     * creation happen once even with several threads.
     */
    private static class WordProcessorHelper {
        private static final WordProcessor INSTANCE = new WordProcessor();
    }
}
