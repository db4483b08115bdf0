/*
 * Shows a Livio dictionary entry in a WebView by loading HTML handed back through a callback, not
 * by loading a URL. onCreateView repeats the base setup, then reads the dictionary ID and creates
 * a WordProcessor with this tab as its callback target. setupWebview asks that processor for Livio
 * definitions. The answer arrives in setLivioData, which caches it, records the word in history,
 * fires the loading status and posts the styled HTML into the WebView. The other data callbacks of
 * IAsyncTaskSupport do nothing here.
 */
package gaurav.lookup.ui.fragments.definition.tabs.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import gaurav.lookup.R;
import gaurav.lookup.backgroundRunner.IAsyncTaskSupport;
import gaurav.lookup.constants.DictionaryPluginEnum;
import gaurav.lookup.models.Definition;
import gaurav.lookup.ui.fragments.definition.tabs.util.DefinitionFragmentUtil;
import gaurav.lookup.util.ActivityConstants;
import gaurav.lookup.util.CacheService;
import gaurav.lookup.util.HistoryService;
import gaurav.lookup.util.SettingsProperties;
import gaurav.lookup.util.Utilities;
import gaurav.lookup.util.WordProcessor;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class LivioWebDefinitionTab extends WebviewDefinitionTabbedFragment implements IAsyncTaskSupport {

    final static String TAG = "LivioWebDefinitionTab";
    /**
     * Livio dictionary ID. It is read from the LIVIO_DICT_ID argument the first time it is needed,
     * in onCreateView or getLivioDictID, and kept after that.
     */
    protected String dict_id;

    public LivioWebDefinitionTab() {
    }

    public LivioWebDefinitionTab(String sessionId) {
        super(sessionId);
    }

    @Override
    public String getURL() {
        // No URL is used: setupWebview is overridden, so the base code that appends the word to
        // getURL() never runs for this tab.
        return null;
    }

    protected WordProcessor wordProcessor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // As in the base class, the saved session ID is used only when none was given.
        if (sessionId == null && savedInstanceState != null) {
            sessionId = savedInstanceState.getString("session");
        }
        View view = inflater.inflate(R.layout.webview_fragment_activity, container, false);
        sharedPreferences = SettingsProperties.getPreferences(getContext());
        // init registers the listener that hears the status loadAllViews sets.
        init();
        loadAllViews(view);
        if (word == null) {
            word = getArguments().getString(ActivityConstants.POP_UP_TAB_WORD);
        }
        if (dict_id == null) {
            dict_id = getArguments().getString(ActivityConstants.LIVIO_DICT_ID);
        }
        // Created only after word is resolved, because the processor is bound to that word and to
        // this tab, which receives its results.
        wordProcessor = WordProcessor.getInstance(word, this,getContext());
        setupWebview(word,view,savedInstanceState);
        return view;
    }

    @Override
    protected void setupWebview(String word,View view,Bundle savedInstanceState){
        webView = view.findViewById(R.id.definitionWebPage);
        // webView must be assigned before this call, because the result comes back through
        // setLivioData, which writes into webView.
        wordProcessor.getDefinitionsForLivio();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from following any link in the loaded entry, so
                // the tab keeps showing the definition.
                return true;
            }
        });
    }

    @Override
    public List<Definition> getLoadedDefinitions() {
        // Returns null rather than a list; this tab keeps no parsed definitions, only the HTML
        // string.
        return null;
    }

    @Override
    public void setWordNetData(ArrayList<Definition> wordnetDefinitions) {

    }

    @Override
    public void setUrbanDictionaryData(List<Definition> urbanDictDefinitionPage) {

    }

    @Override
    public void setLivioData(String data) {
        // Null or empty data counts as a failure. The tab shows the error message, and nothing is
        // cached or added to history.
        if (StringUtils.isEmpty(data)) {
            setLoadingStatus(LoadingStatus.LOADED_UNSUCCESSFULLY);
            return;
        }
        Log.d(TAG + "::" + getLivioDictID(), data);
        // The cache entry is keyed by the plugin enum for this dictionary ID and by the word, so
        // each Livio dictionary keeps its own copy.
        CacheService.saveInCache(CacheService.DataType.JSON, DictionaryPluginEnum.getEnumForId(getLivioDictID()),
                getContext(), data, word);
        HistoryService.saveInHistory(word, getContext());
        setLoadingStatus(LoadingStatus.LOADED_SUCCESSFULLY);
        // The font size is computed before the post, so the Runnable uses this value rather than
        // reading the settings again later.
        float fontSize = Utilities.getMultipliedFontSize(getContext());
        Log.d("Livio - font size -> ", String.valueOf(fontSize));
        // Posting queues the load on the WebView's UI thread, which is where WebView calls must
        // run.
        webView.post(new Runnable() {
            @Override
            public void run() {
                String css = DefinitionFragmentUtil.getCSSForLivioDict(getContext(), fontSize);
                // The CSS string is placed in front of the HTML, so the styles come before the
                // content they affect. A null base URL is given with the UTF-8 text/html type.
                webView.loadDataWithBaseURL(null, css + data, "text/html", "UTF-8", null);
            }
        });
    }

    @Override
    public void setTranslateAsyncData(List<Definition> definitions) {

    }

    @Override
    public void failedToLoadDefinitions() {

    }

    @Override
    public String getLivioDictID() {
        // Reads the argument lazily, so it works even when called before onCreateView, for example
        // by getDictionaryPluginEnum.
        if (dict_id == null) {
            dict_id = getArguments().getString(ActivityConstants.LIVIO_DICT_ID);
        }
        return dict_id;
    }

    @Override
    public DictionaryPluginEnum getDictionaryPluginEnum() {
        return (DictionaryPluginEnum.getEnumForId(getLivioDictID()));
    }
}
