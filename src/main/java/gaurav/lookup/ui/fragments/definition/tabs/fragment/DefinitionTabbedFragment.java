/*
 * A tab that lists the definitions of one word in a RecyclerView, taken from the UD or WORDNET
 * data source. The word, data source and plugin come from the fragment arguments, and the session
 * id comes from the constructor or from saved state. The tool buttons belong to the host activity
 * and are handed to a ToolsHelper. onCreateView builds the list and calls
 * setDefinitionsForFragment, which fetches through WordProcessor only the first time. The
 * set...Data callbacks then replace the list, swap in a new adapter, set the activity title and
 * hide the progress bar. Later rebuilds of the view only refresh the title.
 */
package gaurav.lookup.ui.fragments.definition.tabs.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.fafaldo.fabtoolbar.widget.FABToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import gaurav.lookup.R;
import gaurav.lookup.activities.BaseActivity;
import gaurav.lookup.adapters.DefinitionAdapter;
import gaurav.lookup.backgroundRunner.IAsyncTaskSupport;
import gaurav.lookup.constants.DictionaryPluginEnum;
import gaurav.lookup.data.sources.DataSourceFactory;
import gaurav.lookup.database.LearningDb;
import gaurav.lookup.listeners.FABScrollListenerTabbedFragment;
import gaurav.lookup.models.Definition;
import gaurav.lookup.util.ActivityConstants;
import gaurav.lookup.util.CacheService;
import gaurav.lookup.util.SettingsProperties;
import gaurav.lookup.util.ToolsHelper;
import gaurav.lookup.util.WordProcessor;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DefinitionTabbedFragment extends Fragment implements IAsyncTaskSupport, IFragmentAfterAction, IFragmentUtil {

    static final String TAG = DefinitionTabbedFragment.class.getSimpleName();
    /**
     * Starts empty so the first adapter has a list. The load callbacks replace it rather than
     * change it, and a translation never replaces it.
     */
    protected List<Definition> currentDefinitionsList = new ArrayList<>();
    protected boolean hasTranslated = false;
    /**
     * Set after the first fetch. It stops later view rebuilds from fetching again and lets
     * onViewStateRestored hide the spinner.
     */
    protected boolean hasLoadedOnce = false;
    protected ImageButton synBTN, starButton, ttsBTN, noteButton, ankiButton, translate;
    protected TextView noContentMsg;
    protected ProgressBar contentProgressBar;
    protected RecyclerView wordDef;
    protected RecyclerView.Adapter wordAdapter;
    protected RecyclerView.LayoutManager wordLayoutManager;
    protected String word;
    protected SharedPreferences sharedPreferences;
    private ToolsHelper toolsHelper;
    private FloatingActionButton fab;
    private FABToolbarLayout fabToolbarLayout;
    /**
     * Kept across recreation through onSaveInstanceState under the key "session".
     */
    private String sessionId;
    private DataSourceFactory.DataSources dataSource;
    private DictionaryPluginEnum dictionaryPlugin;

    /**
     * Used when the framework recreates the fragment; sessionId is then taken from saved state in
     * onCreateView.
     */
    public DefinitionTabbedFragment() {
    }

    public DefinitionTabbedFragment(String sessionId) {
        this.sessionId = sessionId;
    }

    void init(View rootView) {
        // The tool buttons and the fab are looked up in the host activity's layout; only the
        // progress bar and the message are found inside this tab's own view.
        synBTN = getActivity().findViewById(R.id.synonyms_btn);
        starButton = getActivity().findViewById(R.id.star);
        ttsBTN = getActivity().findViewById(R.id.TTSBTN);
        noteButton = getActivity().findViewById(R.id.take_notes);
        ankiButton = getActivity().findViewById(R.id.addToAnki);
        translate = getActivity().findViewById(R.id.translateBtn);
        contentProgressBar = rootView.findViewById(R.id.progressBar_content);
        noContentMsg = rootView.findViewById(R.id.content_message);
        fab = getActivity().findViewById(R.id.fabtoolbar_fab);
        fabToolbarLayout = getActivity().findViewById(R.id.fabtoolbar);
        // These fields are filled from the arguments only while still null, so values set earlier
        // on this instance are kept.
        if (word == null)
            word = getArguments().getString(ActivityConstants.POP_UP_TAB_WORD);
        if (dataSource == null) {
            // valueOf throws IllegalArgumentException when the argument names no DataSources
            // constant.
            dataSource = DataSourceFactory.DataSources.valueOf(getArguments().getString(ActivityConstants.POPUP_TAB_NAME));
        }
        if (dictionaryPlugin == null) {
            dictionaryPlugin = DictionaryPluginEnum.getEnumForName(getArguments().getString(ActivityConstants.DICT_PLUGIN));
        }
        // A new ToolsHelper is built every time init runs, which is every time the view is
        // created.
        toolsHelper = new ToolsHelper(getActivity(), this.dictionaryPlugin, sessionId);
        // The permission launcher is passed on only when the host is a BaseActivity.
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            toolsHelper.setRequestPermissionLauncher(baseActivity.getRequestPermissionLauncher());
        }
        toolsHelper.setAnkiButton(ankiButton);
        toolsHelper.setNoteButton(noteButton);
        toolsHelper.setSynBTN(synBTN);
        toolsHelper.setTtsBTN(ttsBTN);
        toolsHelper.setTranslate(translate);
        toolsHelper.setStarButton(starButton);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A session id from the constructor takes priority; saved state supplies it only when the
        // no-argument constructor was used.
        if (sessionId == null && savedInstanceState != null) {
            sessionId = savedInstanceState.getString("session");
            Log.d(TAG, "session id from reload " + sessionId);
        }
        View rootView = inflater.inflate(R.layout.base_def_fragment, container, false);
        // init must run before the lines below, because they use noContentMsg and toolsHelper.
        init(rootView);
        noContentMsg.setVisibility(View.GONE);
        sharedPreferences = SettingsProperties.getPreferences(getContext());
        wordDef = rootView.findViewById(R.id.defList);
        wordLayoutManager = new LinearLayoutManager(getContext());
        // After a rebuild, the first adapter already shows the definitions loaded earlier, since
        // the list is kept on the instance.
        wordAdapter = new DefinitionAdapter(currentDefinitionsList, getContext());
        wordDef.setAdapter(wordAdapter);
        wordDef.setLayoutManager(wordLayoutManager);
        wordDef.addOnScrollListener(new FABScrollListenerTabbedFragment(fab, fabToolbarLayout));

        toolsHelper.showSynonyms(word);
        toolsHelper.setStarButton(word);
        toolsHelper.setNotesButton(word);
        toolsHelper.setTranslate(currentDefinitionsList, this);
        // The enum is passed by name and converted back with valueOf in setDefinitionsForFragment.
        setDefinitionsForFragment(word, dataSource.name());
        return rootView;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // After the first load no fetch follows a rebuild, so nothing else would hide the progress
        // bar.
        if (hasLoadedOnce)
            contentProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // onCreateView reads this key back when no session id was given.
        outState.putString("session", sessionId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setDefinitionsForFragment(String word, String dataSource) {
        Log.d(getClass().getSimpleName(), "setDefinitionsForFragment " + word);
        // The fragment itself is handed to the processor together with the word.
        WordProcessor wordProcessor = WordProcessor.getInstance(word, this, getActivity());
        if (!hasLoadedOnce) {
            // Only UD and WORDNET fetch here. Any other source leaves the list as it is but still
            // sets hasLoadedOnce.
            switch (DataSourceFactory.DataSources.valueOf(dataSource)) {
                case UD:
                    currentDefinitionsList = wordProcessor.getDefinitionsForUD();
                    break;
                case WORDNET:
                    currentDefinitionsList = wordProcessor.getDefinitionsForWordNet();
                    break;
            }
            this.hasLoadedOnce = true;
        } else {
            // Later calls skip the fetch and only apply the stored word as the title again.
            refreshTitle();
        }
    }

    @Override
    public void displayErrorForNoDefinitions() {
        if (getActivity() == null)
            return;
        // The work is posted to the UI thread, so any thread may call this; the null checks cover
        // a call made before init has found the views.
        getActivity().runOnUiThread(() -> {
            if (noContentMsg != null)
                noContentMsg.setVisibility(View.VISIBLE);
            if (contentProgressBar != null)
                contentProgressBar.setVisibility(View.GONE);
        });
    }

    @Override
    public void failedToLoadDefinitions() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUrbanDictionaryData(List<Definition> definitionList) {
        currentDefinitionsList = definitionList;
        // A null or empty list takes the no-content path instead.
        if (currentDefinitionsList != null && currentDefinitionsList.size() != 0) {
            updateTitle(this.currentDefinitionsList.get(0).getWORD());
            toolsHelper.setTranslate(definitionList, this);
            // updateTitle has already replaced word with the first entry's word, so the cache and
            // LearningDb store that word. For example, a lookup of "running" whose first entry is
            // "run" is stored as "run". An exception here is logged, and the adapter swap below
            // still happens.
            try (LearningDb learningDb = new LearningDb(getContext())) {
                if (this.currentDefinitionsList.size() > 0)
                    CacheService.saveInCache(CacheService.DataType.OBJECT, DictionaryPluginEnum.URBANDICT, getActivity(), this.currentDefinitionsList, word);
                learningDb.insertWord(word, System.currentTimeMillis());
            } catch (Exception ex) {
                Log.d(TAG, "Exception in setting urban dictionary data", ex);
            }
            wordAdapter = new DefinitionAdapter(currentDefinitionsList, getContext());
            // Passing true removes and recycles the views of the old adapter.
            wordDef.swapAdapter(wordAdapter, true);
            resetContentStatus();
        } else {
            displayErrorForNoDefinitions();
        }
    }

    @Override
    public void setWordNetData(ArrayList<Definition> currentDefinitionsList) {
        this.currentDefinitionsList = currentDefinitionsList;
        // An empty list shows the message on the calling thread and leaves the progress bar as it
        // is.
        if (this.currentDefinitionsList.size() == 0) {
            noContentMsg.setVisibility(View.VISIBLE);
        } else {
            // word becomes the first entry's word before LearningDb records it.
            updateTitle(this.currentDefinitionsList.get(0).getWORD());
            try (LearningDb learningDb = new LearningDb(getContext())) {
                learningDb.insertWord(word, System.currentTimeMillis());
            } catch (Exception ex) {
                Log.d(TAG, "Exception in setting wordnet dictionary data", ex);
            }
            toolsHelper.setTranslate(currentDefinitionsList, this);
            wordAdapter = new DefinitionAdapter(this.currentDefinitionsList, getContext());
            wordDef.swapAdapter(wordAdapter, true);
            resetContentStatus();
        }
    }

    @Override
    public void setTranslateAsyncData(List<Definition> definitionList) {
        hasTranslated = true;
        wordAdapter = new DefinitionAdapter(definitionList, getContext());
        wordDef.swapAdapter(wordAdapter, true);
        String word = definitionList.get(0).getWORD();
        updateTitle(word);
    }

    @Override
    public void setLivioData(String data) {

    }

    @Override
    public String getLivioDictID() {
        return null;
    }

    /**
     * Stores the word, which refreshTitle reuses later, and sets the title with its first letter
     * capitalised ("run" becomes "Run"). It also passes the word to text-to-speech. A detached
     * fragment's null activity ends in the catch.
     */
    private void updateTitle(String currentWord) {
        try {
            this.word = currentWord;
            Log.d(TAG, "Current word  >>" + word);
            getActivity().setTitle(StringUtils.capitalize(currentWord));
            toolsHelper.wordTTS(currentWord);
        } catch (Exception ex) {
            Log.d(TAG, "Error while setting the title", ex);
        }
    }

    private void resetContentStatus() {
        // The spinner is hidden on the UI thread, and only while an activity is attached.
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> {
                contentProgressBar.setVisibility(View.GONE);
            });
    }

    @Override
    public void refreshTitle() {
        updateTitle(word);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownTTS runs here and again in onDetach, so it has to tolerate being called twice.
        toolsHelper.shutdownTTS();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        toolsHelper.shutdownTTS();
    }

    @Override
    public ToolsHelper getToolsHelperInstance() {
        return this.toolsHelper;
    }

    @Override
    public boolean canDisplayAds() {
        return true;
    }

    @Override
    public boolean isAllowedToBeDisplayed(Context context, DictionaryPluginEnum dictionaryPluginEnum) {
        // Replaces the sharedPreferences field, then reads a flag keyed by the plugin's dict id;
        // the plugin is shown only if that flag is set, and it defaults to false.
        sharedPreferences = SettingsProperties.getPreferences(context);
        return sharedPreferences.getBoolean(dictionaryPluginEnum.getDictID(), false);
    }

    @Override
    public DictionaryPluginEnum getDictionaryPluginEnum() {
        return this.dictionaryPlugin;
    }

    @Override
    public List<Definition> getLoadedDefinitions() {
        return this.currentDefinitionsList;
    }
}
