/*
 * Builds the ordered set of definition sources consulted for a lookup. The nested enum gives each
 * source a priority that doubles as its slot in a shared static array, plus a name and a display
 * name. getDataSources creates fresh instances, places each at its priority index, binds them all
 * to the given caller and context, and returns that same shared array. Each call therefore
 * replaces the sources seen by earlier callers.
 */
package gaurav.lookup.data.sources;

import android.content.Context;

import gaurav.lookup.backgroundRunner.IAsyncTaskSupport;

import java.util.HashMap;
import java.util.Map;

public class DataSourceFactory {

    public enum DataSources {

        /**
         * Priorities 0 to 3 must stay distinct and below values().length, because they are used as
         * array indexes.
         */
        WORDNET(0, "IN_WORDNET", "Wordnet"), CACHE(1, "IN_CACHE", "Cache"), UD(2, "IN_URBAN_DICTIONARY", "Urban Dictionary"), LIVIO(3, "IN_LIVIO", "Livio");

        private int priority;
        private final String name;
        private String fullUIName;
        private static Map<String,DataSources> datasourceMap = new HashMap<>();

        static {
            for(DataSources source: DataSources.values()) {
                datasourceMap.put(source.getName(), source);
            }
        }

        DataSources(int priority, String name, String fullUIName) {
            this.priority = priority;
            this.name = name;
            this.fullUIName = fullUIName;
        }

        public int getPriority() {
            return priority;
        }
        public String getName() {
            return name;
        }

        public String getFullUIName() {
            return fullUIName;
        }
    }

    /**
     * Sized from the enum, so adding a source grows it; one array is shared by all callers.
     */
    public static IDataSource[] dataSources = new IDataSource[DataSources.values().length];
    /**
     * Provide datasources (order is important)<br/>
     * 1. Wordnet<br/>
     * 2. Cache DB<br/>
     * 3. Urban Dictionary<br/>
     * 4. Livio
     */
    public static IDataSource[] getDataSources(IAsyncTaskSupport callerClass, Context context) {

        WordnetDataSourceImpl wordnetDataSource = new WordnetDataSourceImpl();
        CacheDBDataSourceImpl cacheDBDataSource = new CacheDBDataSourceImpl();
        UrbanDictionaryDataSourceImpl urbanDictionaryDataSource = new UrbanDictionaryDataSourceImpl();
        LivioDataSourceImpl livioDataSource = new LivioDataSourceImpl();

        dataSources[DataSources.WORDNET.getPriority()] = wordnetDataSource;
        dataSources[DataSources.CACHE.getPriority()] = cacheDBDataSource;
        dataSources[DataSources.UD.getPriority()] = urbanDictionaryDataSource;
        dataSources[DataSources.LIVIO.getPriority()] = livioDataSource;

        // The null check skips any slot left without an instance above.
        for(IDataSource dataSource: dataSources) {
            if(dataSource != null) {
                dataSource.init(context, callerClass);
            }
        }

        return dataSources;

    }

}
