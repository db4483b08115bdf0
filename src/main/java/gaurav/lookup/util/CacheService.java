/*
 * Caches lookup results per word in CacheDB, keyed by word, DataType and dictionary plugin. A
 * value is stored as a SerialDeSerial byte form for OBJECT or as Gson JSON for JSON, and is read
 * back by the DataType recorded in the row. Each call opens its own CacheDB and closes it through
 * try-with-resources. A failed write is only logged. On a read, any failure, including a missing
 * row, surfaces as a RuntimeException.
 */
package gaurav.lookup.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import gaurav.lookup.constants.DictionaryPluginEnum;
import gaurav.lookup.database.CacheDB;
import gaurav.lookup.database.dto.CachedDataDto;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class CacheService {

    private static final String TAG = "CacheService";

    public enum DataType  {
        OBJECT,
        JSON;

        /**
         * Filled once from values(), so getDataType returns null for an unknown or null name
         * instead of throwing as valueOf would.
         */
        private static Map<String, DataType> typeMap = new HashMap<>();
        static {
            DataType[] dataTypes = values();
            for (DataType dataType : dataTypes) {
                typeMap.put(dataType.name(), dataType);
            }

        }

        public static DataType getDataType(String datatype) {
            return typeMap.get(datatype);
        }
    }



    /**
     * One Gson instance is shared by all calls; Gson is thread-safe after construction.
     */
    private static final Gson gson = new Gson();



    public static void saveInCache(DataType dataType ,DictionaryPluginEnum dictionaryPluginEnum , Context context, Object objectToCache, String word){
        Log.d(TAG,"Saving in cache - \nDataType " + dataType + "\nDictionaryPluginEnum "+ dictionaryPluginEnum + "\nObject "+objectToCache + "\nWord "+word);
        try(CacheDB cacheDB = new CacheDB(context)){
            CachedDataDto.CachedDataDtoBuilder cachedDataDtoBuilder = CachedDataDto.builder();
            cachedDataDtoBuilder
                    .dictionaryPluginEnum(dictionaryPluginEnum)
                    .dataType(dataType)
                    .word(word);
            // With no default branch, a null dataType makes the switch throw NullPointerException;
            // the catch below logs it, and nothing is inserted.
            switch (dataType){
                case OBJECT:
                    cachedDataDtoBuilder.objectCache(SerialDeSerial.serializeObjects(objectToCache));
                    break;
                case JSON:
                    cachedDataDtoBuilder.jsonCache(gson.toJson(objectToCache));
                    break;
            }
            cacheDB.insertCacheItem(cachedDataDtoBuilder.build());
        }
        catch (Exception e){
            Log.d(TAG,"Exception in adding cache data data",e);
        }
    }

    /**
     * T is inferred from the caller's assignment. type matters only for JSON rows.
     */
    public static <T> T getDataFromCache(Context context, String word, Type type, DataType dataType, DictionaryPluginEnum dictionaryPluginEnum){
        try(CacheDB cacheDB = new CacheDB(context)){
            T data =  getDataFromCache(type, cacheDB.getCacheItem(word ,dataType,dictionaryPluginEnum));
            Log.d(TAG,"Returning in cache - \nDataType " + dataType + "\nDictionaryPluginEnum "+ dictionaryPluginEnum + "\nWord "+word+"\nData "+data);
            return data;
        }
        catch (Exception e){
            Log.d(TAG,"Exception in adding cache data data",e);
            // The cause is only logged, not chained, so callers see just this message.
            throw new RuntimeException("No data to return from cache");
        }
    }

    /**
     * A null row or a row without a DataType is rejected before the switch. The cast is unchecked,
     * so a wrong T shows up as a ClassCastException at the caller.
     */
    public static <T> T getDataFromCache(Type type, CachedDataDto cachedDataDto){
        if(cachedDataDto == null || cachedDataDto.getDataType() == null){
            throw new RuntimeException("Invalid data or data type");
        }
        DataType dataType =  cachedDataDto.getDataType();
        switch (dataType){
            case OBJECT:
                return (T)SerialDeSerial.deSerializeObject(cachedDataDto.getObjectCache());
            case JSON:
                return gson.fromJson(cachedDataDto.getJsonCache(),type);
            default:
                throw new RuntimeException("Invalid data or data type");
        }
    }
}
