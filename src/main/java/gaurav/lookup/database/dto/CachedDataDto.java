/*
 * Plain Lombok data holder: getters, setters, equals, hashCode, toString, a builder and both
 * constructors are generated, so Gson can create it empty and fill its fields. Equality compares
 * objectCache by array content.
 */
package gaurav.lookup.database.dto;

import gaurav.lookup.constants.DictionaryPluginEnum;
import gaurav.lookup.util.CacheService;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One cached lookup: the word, its source and either a serialized object or JSON text, as
 * dataType says. Backups write and read it with Gson.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CachedDataDto {
    private String word;
    private CacheService.DataType dataType;
    private DictionaryPluginEnum dictionaryPluginEnum;
    private byte[] objectCache;
    private String jsonCache;
}
