/*
 * Shows one word's definition tabs in a ViewPager inside a collapsing toolbar, with a banner ad
 * and a floating toolbar. The word comes from the intent's "word" extra, and a session id is
 * started or restored from saved state and passed to the tab setup. Back first collapses an open
 * floating toolbar before it finishes the screen. onDestroy asks each tab fragment to shut down
 * text-to-speech.
 */
package gaurav.lookup.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.fafaldo.fabtoolbar.widget.FABToolbarLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import gaurav.lookup.R;
import gaurav.lookup.ui.fragments.definition.tabs.fragment.IFragmentUtil;
import gaurav.lookup.ui.fragments.definition.tabs.util.DefinitionFragmentUtil;
import gaurav.lookup.ui.fragments.definition.tabs.viewpager.TabViewpagerAdapter;
import gaurav.lookup.util.AdsService;
import gaurav.lookup.util.SessionServiceHelper;
import gaurav.lookup.util.SettingsProperties;

public class Word extends BaseActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private FABToolbarLayout FABlayout;
    private View fab;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AdView adView = null;
    /**
     * True only while the floating toolbar is expanded; onBackPressed reads it to decide between
     * hiding the toolbar and finishing.
     */
    private boolean isFABToolbarShown = false;
    /**
     * Saved under the "session" key in onSaveInstanceState and read back in onCreate.
     */
    private String sessionId;

    /**
     * Must run after setContentView. Linking the tab layout to the pager makes the tabs follow the
     * pager's pages.
     */
    void init() {
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reusing the saved id keeps the same session when the activity is recreated, for example
        // on rotation, instead of starting a new one.
        if (savedInstanceState != null && savedInstanceState.getString("session", null) != null) {
            this.sessionId = savedInstanceState.getString("session", null);
        } else {
            sessionId = SessionServiceHelper.getInMemorySessionService().startSession();
        }

        sharedPreferences = SettingsProperties.getPreferences(Word.this);
        super.onCreate(savedInstanceState);
        // Applied after super.onCreate but before setContentView, so the layout is inflated with
        // the theme chosen for Word.
        setTheme(SettingsProperties.getThemeForActivity(this, Word.class));
        setContentView(R.layout.activity_word);
        init();
        FABlayout = findViewById(R.id.fabtoolbar);
        fab = findViewById(R.id.fabtoolbar_fab);
        fab.setOnClickListener(view -> {
            setFABToolbarShown(true);
            FABlayout.show();
        });
        collapsingToolbarLayout = findViewById(R.id.word_collapsing);

        RelativeLayout hisWord = findViewById(R.id.historyWord);
        hisWord.setVisibility(View.GONE);
        // The returned ad view is kept because the tab setup receives it.
        adView = AdsService.loadBanner(findViewById(R.id.wordAD), this, R.string.Word_Banner);


        try {
            // Runs after init and the collapsingToolbarLayout lookup, because setTitle triggers
            // onTitleChanged, which uses that field, and setupViewPager uses viewPager.
            String word = getIntent().getStringExtra("word");
            setTitle(word);
            setupViewPager(viewPager, word);
        } catch (Exception e) {
            Log.d("word", "viewpager failed to create", e);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored before super.onSaveInstanceState so the session survives recreation.
        outState.putString("session", this.sessionId);
        super.onSaveInstanceState(outState);
    }

    public boolean isFABToolbarShown() {
        return isFABToolbarShown;
    }

    public void setFABToolbarShown(boolean FABToolbarShown) {
        isFABToolbarShown = FABToolbarShown;
    }

    @Override
    public void onBackPressed() {
        if (isFABToolbarShown()) {
            FABlayout.hide();
            setFABToolbarShown(false);
        } else {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.viewPager != null && this.viewPager.getAdapter() != null) {
            for (int i = 0; i < this.viewPager.getAdapter().getCount(); i++) {
                var tabAdapter = this.viewPager.getAdapter();
                if (tabAdapter instanceof TabViewpagerAdapter) {
                    Fragment f = ((TabViewpagerAdapter) this.viewPager.getAdapter()).getItem(i);
                    if (f instanceof IFragmentUtil) {
                        var toolsHelper = ((IFragmentUtil) f).getToolsHelperInstance();
                        if (toolsHelper != null) {
                            toolsHelper.shutdownTTS();
                        }
                    }
                }
            }
        }
    }

    private void setupViewPager(ViewPager viewPager, final String word) {
        // Passes the ad view and the session id along with the word, so every tab is built for the
        // same session.
        DefinitionFragmentUtil.setupViewPager(this, this.adView, viewPager, word, sessionId);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // The title must be a non-null String. Any other CharSequence throws ClassCastException,
        // and null throws NullPointerException; from the setTitle call in onCreate, either is
        // caught there and page setup is skipped.
        this.collapsingToolbarLayout.setTitle(((String) title).toLowerCase());
    }

    @Override
    protected void runAfterSetContentView() {

    }

    @Override
    protected Integer getContentView() {
        return null;
    }
}
