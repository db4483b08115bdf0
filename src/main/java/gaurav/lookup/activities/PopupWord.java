/*
 * Pop-up definition window for one word taken from the launching intent. onCreate resolves and
 * verifies the word, applies the saved theme and screen gravity, and fills a tabbed ViewPager
 * through DefinitionFragmentUtil. The tabs use a session started when the activity is constructed.
 * Each onStart rescales the window height by the saved size ratio after layout. Back first hides
 * an expanded FAB toolbar before closing, and onDestroy shuts down text-to-speech in each tab
 * fragment that exposes a ToolsHelper.
 */
package gaurav.lookup.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.fafaldo.fabtoolbar.widget.FABToolbarLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import gaurav.lookup.R;
import gaurav.lookup.langUtil.verifiers.VerifierHandler;
import gaurav.lookup.ui.fragments.definition.tabs.fragment.IFragmentUtil;
import gaurav.lookup.ui.fragments.definition.tabs.util.DefinitionFragmentUtil;
import gaurav.lookup.ui.fragments.definition.tabs.viewpager.TabViewpagerAdapter;
import gaurav.lookup.util.AdsService;
import gaurav.lookup.util.RunActivity;
import gaurav.lookup.util.SessionServiceHelper;
import gaurav.lookup.util.SettingsProperties;
import gaurav.lookup.util.ToolsHelper;
import gaurav.lookup.util.Utilities;

import org.apache.commons.lang3.StringUtils;

public class PopupWord extends BaseActivity {


    // UI Stuff
    ViewPager viewPager;
    TabLayout tabLayout;
    FABToolbarLayout fablayout;
    View fab;


    // Word
    String word;
    String capitalizedWord;



    //  Misc
    SharedPreferences sharedPreferences;
    private AdView adView = null;
    /**
     * Set when the FAB opens the toolbar and cleared when Back hides it.
     */
    private boolean isFABToolbarShown = false;
    // The layout's own height, kept at the first sizing so that a restart scales it and not the
    // height an earlier start already grew.
    private int layoutHeight = 0;

    //Session ID
    private final String sessionId = SessionServiceHelper.getInMemorySessionService().startSession();


    void init() {
        // UI
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        // Ties the tabs to the pager so they follow its adapter.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void onPostCreate(final Bundle savedInstanceState, final PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        RunActivity.showDictionaries(PopupWord.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Resolved before super.onCreate so an unverifiable word can be rejected first; finish()
        // does not return, so the setup below still runs before the activity closes.
        word = getWordForPopUp();
        if (!VerifierHandler.isLookupWordVerified(word))
            finish();
        else
            Utilities.hapticResponse(getApplicationContext());


        sharedPreferences = SettingsProperties.getPreferences(getApplicationContext());
        // The theme is applied before super.onCreate and before any layout is inflated.
        setTheme(SettingsProperties.getThemeForActivity(this, PopupWord.class));
        super.onCreate(savedInstanceState);
        // Uses the stored gravity, or centres the window when none is saved.
        setGravity(sharedPreferences.getInt("gravity", Gravity.CENTER));
        setContentView(R.layout.activity_popup_word);
        init();
        fablayout = findViewById(R.id.fabtoolbar);
        fab = findViewById(R.id.fabtoolbar_fab);
        fab.setOnClickListener(v -> {
            setFABToolbarShown(true);
            fablayout.show();
        });
        // Kept so setupViewPager can pass the banner on to the tab setup.
        adView = AdsService.loadBanner(findViewById(R.id.popupAD), this, R.string.PopUp_Banner);


        try {
            setupViewPager(viewPager, word);
            setTitle(StringUtils.capitalize(word));
            // Reads the capitalized title back from the activity.
            capitalizedWord = getTitle().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Sets the Window height of the LookUp Popup
     *
     */
    private void setWindowSize() {
        // Saved as an extra fraction of the height; 0, the default, leaves the height unchanged.
        final float ratio = sharedPreferences.getFloat("windowSizeSeekBar", 0);
        final RelativeLayout layout = findViewById(R.id.mainRelativeLayout);
        ViewTreeObserver vto = layout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the resize runs once per onStart and not on every later layout
                // pass.
                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                if (layoutHeight == 0)
                    layoutHeight = layoutParams.height;
                int originalHeight = layoutHeight;
                // Example: a stored height of 400 and a ratio of 0.5 give (int)(400 * 1.5) = 600.
                int desiredHeight = (int) (originalHeight * (ratio + 1));
                layoutParams.height = desiredHeight;
                layout.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start schedules a new resize based on the kept height.
        setWindowSize();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        RunActivity.runPromotion(getApplicationContext(), PopupWord.class);

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }


    void setGravity(int gravity) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = gravity;
        getWindow().setAttributes(params);
    }

    private void setupViewPager(ViewPager viewPager, String word) {
        DefinitionFragmentUtil.setupViewPager(this, adView, viewPager, word, sessionId);
    }


    private String getWordForPopUp() {
        // Text chosen from the system text-selection menu takes priority over any other extra.
        CharSequence word = getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
        String queryExtra = getIntentExtras();
        if (word != null)
            return word.toString();
        else
            return queryExtra;
    }


    private String getIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        // Shared text and search queries each use their own extra; any other action, or none,
        // falls back to "word", and null is returned when that extra is absent.
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case Intent.ACTION_SEND:
                    return intent.getStringExtra(Intent.EXTRA_TEXT);
                case Intent.ACTION_SEARCH:
                    return intent.getStringExtra(SearchManager.QUERY);
            }
        }
        return intent.getStringExtra("word");
    }

    public boolean isFABToolbarShown() {
        return isFABToolbarShown;
    }

    public void setFABToolbarShown(boolean FABToolbarShown) {
        isFABToolbarShown = FABToolbarShown;
    }

    @Override
    public void onBackPressed() {
        // The first Back closes an open toolbar; only a second one finishes.
        if (isFABToolbarShown()) {
            fablayout.hide();
            setFABToolbarShown(false);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(viewPager != null && viewPager.getAdapter()!=null)
        for(int i=0;i<viewPager.getAdapter().getCount();i++){
            // Each tab's fragment is asked for its ToolsHelper, and text-to-speech is shut down
            // wherever one exists.
            if(viewPager.getAdapter() instanceof TabViewpagerAdapter){
                Fragment fragment = ((TabViewpagerAdapter)viewPager.getAdapter()).getItem(i);
                if(fragment instanceof IFragmentUtil){
                    ToolsHelper toolsHelper = ((IFragmentUtil)fragment).getToolsHelperInstance();
                    if(toolsHelper != null)
                        toolsHelper.shutdownTTS();
                }
            }
        }
    }

    @Override
    protected void runAfterSetContentView() {
    }

    @Override
    protected Integer getContentView() {
        // Returns null; this activity sets its layout itself with setContentView in onCreate.
        return null;
    }
}
