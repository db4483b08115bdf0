package gaurav.lookup.backgroundRunner;

import gaurav.lookup.constants.DictionaryPluginEnum;
import gaurav.lookup.models.Definition;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback the background tasks use to read the current plugin and deliver results. Cache tasks
 * pass null to the setters when loading fails.
 */
public interface IAsyncTaskSupport {
    List<Definition> getLoadedDefinitions();

    /**
     * Method gets called when definitions fail to load
     * on a page.
     */
    void failedToLoadDefinitions();

    void setUrbanDictionaryData(List<Definition> definitionList);

    /**
     *
     * @param livioJsonData Set the data got from Livio
     */
    void setLivioData(String livioJsonData);

    /**
     * Sets the data from Wordnet SQLite databases
     *
     * @param wordNetData wordnet definitions data
     */
    void setWordNetData(ArrayList<Definition> wordNetData);

    /**
     *
     * @param translateData Set the translated data for a word
     *                      wrt current dictionary.
     */
    void setTranslateAsyncData(List<Definition> translateData);
    DictionaryPluginEnum getDictionaryPluginEnum();

    /**
     * Substituted into the Livio content provider authority for each query.
     */
    String getLivioDictID();
}
