/*
 * Contract for a definition source: init binds it to a context and caller, hasDefinition says
 * whether a lookup is worth trying, and getDefinitions returns a list that background work may
 * fill later, or null. The IN_ constants match DataSourceFactory names; the short ones are
 * getDataSource values.
 */
package gaurav.lookup.data.sources;

import android.content.Context;

import gaurav.lookup.backgroundRunner.IAsyncTaskSupport;
import gaurav.lookup.models.Definition;

import java.util.List;

public interface IDataSource {

    public String IN_WORDNET = "IN_WORDNET";
    public String IN_CACHE = "IN_CACHE";
    public String IN_URBAN_DICTIONARY = "IN_URBAN_DICTIONARY";
    public String IN_LIVIO = "IN_LIVIO";
    public String IN_GOOGLE_WEB_VIEW = "IN_GOOGLE_WEB_VIEW";
    public String WORDNET = "WORDNET";
    public String UD = "UD";
    public String CACHE = "CACHE";
    public String LIVIO = "LIVIO";

    void init(Context context, IAsyncTaskSupport callerClass);
    boolean hasDefinition(String word);
    List<Definition> getDefinitions(String word);
    void updateConsumerContext(Context context, IAsyncTaskSupport callerClass);
    String getDataSource();

}
