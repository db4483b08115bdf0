/*
 * Lists each dictionary plugin with string resources for its title and description, an id string,
 * an icon drawable and the cache data type its results use. A static block indexes every constant
 * twice, by id and by constant name, so a stored id or name can be turned back into a constant.
 * Both lookups return null when nothing matches. The setters change values on the shared enum
 * constant, while the maps keep the ids read once at class load.
 */
package gaurav.lookup.constants;

import gaurav.lookup.R;
import gaurav.lookup.util.CacheService;

import java.util.HashMap;
import java.util.Map;

public enum DictionaryPluginEnum {
    WORDNET(R.string.wordnet, R.string.wordnet_desc, "wordnet", R.drawable.ic_princeton_shield, CacheService.DataType.OBJECT),
    URBANDICT(R.string.urbandict, R.string.urbandict_desc, "isUDPluginEnabled", R.drawable.urban_dict, CacheService.DataType.OBJECT),
    GOOGLE(R.string.google, R.string.google_desc, "browerTab", R.drawable.google, CacheService.DataType.OBJECT),
    WIKIPEDIA(R.string.wikipedia, R.string.wikipedia_desc, "wikipedia", R.drawable.wikilogo, CacheService.DataType.OBJECT),
    CAMBRIDGE(R.string.cambridge, R.string.cambridge_desc, "cambridge", R.drawable.cambridge, CacheService.DataType.OBJECT),
    VOCABULARY(R.string.vocabulary, R.string.vocabulary_desc, "vocabulary", R.drawable.vocabulary, CacheService.DataType.OBJECT),
    LIVIO_EN(R.string.livio_en, R.string.livio_en_desc, "en_US", R.drawable.livio_en, CacheService.DataType.JSON),
    LIVIO_IT(R.string.livio_it, R.string.livio_it_desc, "it_IT", R.drawable.livio_it, CacheService.DataType.JSON),
    LIVIO_ES(R.string.livio_es, R.string.livio_es_desc, "es_ES", R.drawable.livio_es, CacheService.DataType.JSON),
    LIVIO_FR(R.string.livio_fr, R.string.livio_fr_desc, "fr_FR", R.drawable.livio_fr, CacheService.DataType.JSON),
    LIVIO_PT(R.string.livio_pt, R.string.livio_pt_desc, "pt_BR", R.drawable.livio_pt, CacheService.DataType.JSON),
    LIVIO_GE(R.string.livio_ge, R.string.livio_ge_desc, "de_DE", R.drawable.livio_de, CacheService.DataType.JSON),
    LIVIO_RU(R.string.livio_ru, R.string.livio_ru_desc, "ru_RU", R.drawable.livio_ru, CacheService.DataType.JSON);

    private int dictHeading;
    private int dictDesc;
    private String dictID;
    private int drawableID;
    private CacheService.DataType dataType;

    /**
     * Filled only in the static block and keyed by dictID, so a later setDictID call does not
     * re-key this map.
     */
    private static Map<String, DictionaryPluginEnum> dictIdEnumMap = new HashMap<>();
    /**
     * Keyed by name(), which no setter can change.
     */
    private static Map<String, DictionaryPluginEnum> dictionaryPluginEnumMap = new HashMap<>();

    static {
        // All constants exist before this block runs, so values() is complete; the ids here are
        // all distinct, but a repeated id would leave only the later constant in dictIdEnumMap.
        for(DictionaryPluginEnum dpe : DictionaryPluginEnum.values()) {
            dictIdEnumMap.put(dpe.getDictID(), dpe);
            dictionaryPluginEnumMap.put(dpe.name(), dpe);
        }
    }

    DictionaryPluginEnum(int dictHeading, int dictDesc, String dictID, int drawableID, CacheService.DataType dataType) {
        this.dictHeading = dictHeading;
        this.dictDesc = dictDesc;
        this.dictID = dictID;
        this.drawableID = drawableID;
        this.dataType = dataType;
    }

    public int getDictHeading() {
        return dictHeading;
    }

    public void setDictHeading(int dictHeading) {
        this.dictHeading = dictHeading;
    }

    public int getDictDesc() {
        return dictDesc;
    }

    public void setDictDesc(int dictDesc) {
        this.dictDesc = dictDesc;
    }

    public String getDictID() {
        return dictID;
    }

    /**
     * Changes the id for every user of this constant; getPackageName follows the new id, but
     * getEnumForId still finds the constant only by its old one.
     */
    public void setDictID(String dictID) {
        this.dictID = dictID;
    }

    public int getDrawableID() {
        return drawableID;
    }

    /**
     * Only the seven LIVIO_ constants have a package, built from the prefix plus the locale id,
     * e.g. LIVIO_IT gives livio.pack.lang.it_IT. Every other constant returns null, so callers
     * must check before using it.
     */
    public String getPackageName() {
        switch (this) {
            case LIVIO_PT:
            case LIVIO_IT:
            case LIVIO_GE:
            case LIVIO_FR:
            case LIVIO_ES:
            case LIVIO_EN:
            case LIVIO_RU:
                return "livio.pack.lang."+getDictID();
            default:
                return null;
        }
    }

    public void setDrawableID(int drawableID) {
        this.drawableID = drawableID;
    }

    public CacheService.DataType getDataType() {
        return dataType;
    }

    public void setDataType(CacheService.DataType dataType) {
        this.dataType = dataType;
    }

    /**
     * Returns null for an unknown or null id, as HashMap.get does.
     */
    public static DictionaryPluginEnum getEnumForId(String id) {
        return dictIdEnumMap.get(id);
    }

    /**
     * Looks up by constant name such as WORDNET; unlike valueOf it returns null instead of
     * throwing for an unknown name.
     */
    public static DictionaryPluginEnum getEnumForName(String name) {
        return dictionaryPluginEnumMap.get(name);
    }
}
