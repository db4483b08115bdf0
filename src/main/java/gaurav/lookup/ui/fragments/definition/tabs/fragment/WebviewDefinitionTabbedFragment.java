/*
 * Base class for a definition tab that shows a web page in a WebView. A subclass supplies a base
 * URL, the word is appended to it, and CSS is injected each time a page starts loading.
 * onCreateView restores the session ID and inflates the layout. It then connects the activity's
 * toolbar buttons to a ToolsHelper in init and sets the first loading status in loadAllViews. Code
 * never writes the status directly: setLoadingStatus fires a property change that this fragment
 * hears. propertyChange stores the value and updates the progress bar and message on the UI
 * thread. Text-to-speech is shut down on both detach and destroy.
 */
package gaurav.lookup.ui.fragments.definition.tabs.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.fafaldo.fabtoolbar.widget.FABToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import gaurav.lookup.R;
import gaurav.lookup.activities.BaseActivity;
import gaurav.lookup.constants.DictionaryPluginEnum;
import gaurav.lookup.listeners.FABScrollListenerTabbedFragment;
import gaurav.lookup.ui.fragments.definition.tabs.util.DefinitionFragmentUtil;
import gaurav.lookup.util.ActivityConstants;
import gaurav.lookup.util.SettingsProperties;
import gaurav.lookup.util.ToolsHelper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.apache.commons.lang3.StringUtils;

/**
 * Basic definition for a tab - WebView which needs javascript to be enabled.
 *
 */
public abstract class WebviewDefinitionTabbedFragment extends Fragment implements IFragmentAfterAction, IFragmentUtil, PropertyChangeListener {

    final static String TAG = "WebviewDefinitionTabbedFragment";

    protected String word = null;

    protected WebView webView = null;

    /**
     * Only propertyChange assigns this. It stays null until the first status event reaches the
     * listener.
     */
    protected LoadingStatus loadingStatus = null;

    protected TextView contentMsg;

    protected ProgressBar contentProgressBar;

    protected FloatingActionButton fab;

    protected ImageButton ttsBTN;

    protected ImageButton synBTN;

    protected ImageButton starButton;

    protected ImageButton noteButton;

    protected ImageButton ankiButton;
    /**
     * Resolved by name from the DICT_PLUGIN argument the first time init runs, then passed to
     * ToolsHelper.
     */
    private DictionaryPluginEnum dictionaryPlugin;
    /**
     * The fragment listens to its own events here. Because init registers that listener, a status
     * fired before init is not stored.
     */
    protected PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    protected ToolsHelper toolsHelper;
    protected SharedPreferences sharedPreferences;
    private FABToolbarLayout fabToolbarLayout;
    /**
     * Comes from the constructor, or from the "session" key that onSaveInstanceState saved when
     * the system rebuilds the fragment through the no-argument constructor.
     */
    protected String sessionId;
    /**
     * Kept from onAttach so that getContext can still return a context when Fragment.getContext()
     * gives null.
     */
    protected Context context;

    protected WebviewDefinitionTabbedFragment() {
    }

    protected WebviewDefinitionTabbedFragment(String sessionId) {
        this.sessionId = sessionId;
    }


    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("session", sessionId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public Context getContext() {
        return super.getContext() == null ? context : super.getContext();
    }

    /**
     * Needs an activity whose layout holds the FAB toolbar and tool buttons. The permission
     * launcher is passed on only when that activity is a BaseActivity.
     */
    void init() {
        fab = getActivity().findViewById(R.id.fabtoolbar_fab);
        fabToolbarLayout = getActivity().
                findViewById(R.id.fabtoolbar);
        propertyChangeSupport.addPropertyChangeListener(this);
        synBTN = getActivity().findViewById(R.id.synonyms_btn);
        starButton = getActivity().findViewById(R.id.star);
        ttsBTN = getActivity().findViewById(R.id.TTSBTN);
        noteButton = getActivity().findViewById(R.id.take_notes);
        ankiButton = getActivity().findViewById(R.id.addToAnki);
        // Filled only when null, so later calls to onCreateView keep the plugin found the first
        // time.
        if(dictionaryPlugin==null){
            dictionaryPlugin=DictionaryPluginEnum.getEnumForName(getArguments()
                    .getString(ActivityConstants.DICT_PLUGIN));
        }
        toolsHelper = new ToolsHelper(getActivity(),dictionaryPlugin , sessionId);
        if(getActivity()!=null&&getActivity() instanceof BaseActivity){
            BaseActivity baseActivity = (BaseActivity) getActivity();
            toolsHelper.setRequestPermissionLauncher(baseActivity.getRequestPermissionLauncher());
        }
        toolsHelper.setAnkiButton(ankiButton);
        toolsHelper.setNoteButton(noteButton);
        toolsHelper.setSynBTN(synBTN);
        toolsHelper.setTtsBTN(ttsBTN);
        toolsHelper.setStarButton(starButton);
    }

    /**
     * Example: on first creation loadingStatus is null, so a change from null to NOT_TRIED is
     * fired and the progress bar appears. On recreation with LOADED_SUCCESSFULLY,
     * setUpLoadingStatus updates the new views directly. The change fired after it is dropped,
     * because old and new values are equal.
     */
    protected void loadAllViews(View view) {
        if (view == null) {
            Log.d(TAG, "View not initialized yet");
        }
        contentMsg = view.findViewById(R.id.content_message);
        contentProgressBar = view.findViewById(R.id.progressBar_content);
        contentMsg.setVisibility(View.INVISIBLE);
        contentProgressBar.setVisibility(View.INVISIBLE);
        if (loadingStatus != null) {
            setUpLoadingStatus();
        }
        setLoadingStatus(loadingStatus == null ? LoadingStatus.NOT_TRIED : loadingStatus);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (sessionId == null && savedInstanceState != null) {
            sessionId = savedInstanceState.getString("session");
            Log.d(TAG, "session id from reload " + sessionId);
        }
        View view = inflater.inflate(R.layout.webview_fragment_activity, container, false);
        sharedPreferences = SettingsProperties.getPreferences(getContext());
        // init registers the listener that hears the status loadAllViews sets.
        init();
        loadAllViews(view);
        // Read from the arguments only when no word has been set yet, for example by updateTitle.
        if (word == null) {
            word = getArguments().getString(ActivityConstants.POP_UP_TAB_WORD);
        }
        setupWebview(word, view, savedInstanceState);
        return view;
    }

    protected void setupWebview(String word, View view, Bundle savedInstanceState) {
        webView = view.findViewById(R.id.definitionWebPage);
        // Page scrolling goes to a listener that holds the FAB and its toolbar layout.
        webView.setOnScrollChangeListener(new FABScrollListenerTabbedFragment(fab, fabToolbarLayout));
        webView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                // Runs at the start of every page load. NO_WRAP Base64 keeps the
                                // CSS free of line breaks and quotes, so it fits inside the
                                // single-quoted JavaScript string.
                                try {
                                    byte[] css = DefinitionFragmentUtil.getCSSForGoogle(getContext());
                                    String encodedCSS = Base64.encodeToString(css, Base64.NO_WRAP);
                                    webView.loadUrl("javascript:" +
                                            "(function() {" +
                                            "var parent = document.getElementsByTagName('head').item(0);" +
                                            "var style = document.createElement('style');" +
                                            "style.type = 'text/css';" +
                                            // The browser decodes the BASE64 CSS into the style element
                                            "style.innerHTML = window.atob('" + encodedCSS + "');" +
                                            "parent.appendChild(style)" +
                                            "})()");
                                } catch (Exception e) {
                                    // A failure is only logged, and the page keeps loading without
                                    // the injected style.
                                    Log.d("WebviewInfoActivity", "Failed to setup CSS");
                                }
                                super.onPageStarted(view, url, favicon);
                            }
                        });
                        webView.loadUrl((getURL()) + Uri.encode(word));
                    }
                }
        );
    }


    /**
     * Stores the word, sets the activity title with its first letter in capitals ("apple" becomes
     * "Apple") and passes the word to text-to-speech. Any exception, such as a missing activity,
     * is only logged.
     */
    private void updateTitle(final String word) {
        try {
            this.word = word;
            Log.d(TAG, "Current word  >>" + this.word);
            getActivity().setTitle(StringUtils.capitalize(word));
            toolsHelper.wordTTS(word);

        } catch (Exception e) {
            Log.d(TAG, "Error while setting the title", e);
        }
    }

    @Override
    public void refreshTitle() {
        Log.d(TAG, "Refresh word  >>" + word);
        updateTitle(word);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // toolsHelper is created in init, so this call relies on onCreateView having run.
        toolsHelper.shutdownTTS();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        toolsHelper.shutdownTTS();
    }


    /**
     * The dataSource argument is ignored. Only the title is refreshed.
     */
    @Override
    public void setDefinitionsForFragment(String word, String dataSource) {
        refreshTitle();
    }

    public abstract String getURL();

    @Override
    public void displayErrorForNoDefinitions() {
        // Fires LOADED_UNSUCCESSFULLY, so propertyChange shows the content message and hides the
        // progress bar.
        setLoadingStatus(LoadingStatus.LOADED_UNSUCCESSFULLY);
    }

    @Override
    public boolean isAllowedToBeDisplayed(final Context context, final DictionaryPluginEnum dpe) {
        // Replaces the sharedPreferences field with the preferences for the given context. A
        // dictionary whose ID key was never stored counts as disabled, because the default is
        // false.
        sharedPreferences = SettingsProperties.getPreferences(context);
        return sharedPreferences.getBoolean(dpe.getDictID(), false);
    }

    protected void setUpLoadingStatus() {
        Log.d(TAG, "Current loading status - " + loadingStatus.name());
        // NOT_TRIED is treated as still loading, so it shows the progress bar. Either finished
        // status hides the bar, and only a failure shows the message.
        switch (loadingStatus) {
            case NOT_TRIED:
                contentProgressBar.setVisibility(View.VISIBLE);
                contentMsg.setVisibility(View.INVISIBLE);
                break;
            case LOADED_SUCCESSFULLY:
                contentProgressBar.setVisibility(View.INVISIBLE);
                contentMsg.setVisibility(View.INVISIBLE);
                break;
            case LOADED_UNSUCCESSFULLY:
                contentMsg.setVisibility(View.VISIBLE);
                contentProgressBar.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Returns null until init has run.
     */
    public ToolsHelper getToolsHelperInstance() {
        return toolsHelper;
    }

    protected void setLoadingStatus(LoadingStatus loadingStatus) {
        // The old value passed is the current field. PropertyChangeSupport skips the event when
        // old and new are equal and non-null, so setting the same status twice notifies nobody.
        propertyChangeSupport.firePropertyChange("loadingStatus", this.loadingStatus, loadingStatus);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only "loadingStatus" events are handled; any other property name is ignored.
        switch (evt.getPropertyName()) {
            case "loadingStatus":
                loadingStatus = (LoadingStatus) evt.getNewValue();
                // Status changes can come from background work such as setLivioData, so view
                // updates are moved to the UI thread. Once the tab has left its activity, the
                // status is only kept.
                Activity activity = getActivity();
                if (activity == null)
                    break;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setUpLoadingStatus();
                    }
                });
        }

    }

    /**
     * Whether the tab can host banner adds.
     *
     * @return True or false
     */
    public boolean canDisplayAds() {
        // Defaults to false; a subclass returns true to host banner ads.
        return false;
    }

    public enum LoadingStatus {
        LOADED_SUCCESSFULLY, LOADED_UNSUCCESSFULLY, NOT_TRIED
    }

}
