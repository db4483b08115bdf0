/*
 * Runs the app's main screen: a search box with autocomplete, a navigation drawer, a banner ad,
 * recent history and today's word with its definitions. onCreate builds the toolbar, drawer and
 * search box, and onStart refreshes the history and today's word each time the screen becomes
 * visible. onStart also submits a one-time index build for three databases to a two-thread pool,
 * so that database work stays off the UI thread. onPostCreate shows the startup dialogs and
 * schedules a delayed notification permission request. onRestart calls recreate, so a returning
 * user gets a fresh instance that runs onCreate and onStart again.
 */
package gaurav.lookup.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import gaurav.lookup.R;
import gaurav.lookup.adapters.DefinitionAdapter;
import gaurav.lookup.backgroundRunner.MainPageHistoryAsyncTask;
import gaurav.lookup.constants.Permission;
import gaurav.lookup.database.LearningDb;
import gaurav.lookup.database.SynsetDBHandler;
import gaurav.lookup.database.WordnetDB;
import gaurav.lookup.listeners.HistoryListItemClickListener;
import gaurav.lookup.models.Definition;
import gaurav.lookup.preferences.PreferencesActivity;
import gaurav.lookup.services.DailyLearningService;
import gaurav.lookup.services.impl.AutoCompleteService;
import gaurav.lookup.services.impl.DailyLearningServiceImpl;
import gaurav.lookup.util.AdsService;
import gaurav.lookup.util.PermissionUtil;
import gaurav.lookup.util.RunActivity;
import gaurav.lookup.util.SettingsProperties;
import gaurav.lookup.util.Utilities;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Search
        extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "Search";
    private RecyclerView history;
    /**
     * The three history fields are passed together to MainPageHistoryAsyncTask in recents.
     */
    private RecyclerView.Adapter historyAdapter;
    private RecyclerView.LayoutManager historyLayoutManager;
    /**
     * Assigned in setTodaysWord only when today's word has at least one definition.
     */
    private RecyclerView wordDef;
    private RecyclerView.Adapter wordAdapter;
    private RecyclerView.LayoutManager wordLayoutManager;
    /**
     * Only buildIndexForSynset is submitted here, and onDestroy shuts the pool down; recreate
     * builds a new instance with a new pool.
     */
    private final ExecutorService executorService = Executors.newFixedThreadPool(2);
    private AutoCompleteService autoCompleteService;
    /**
     * Written on the main thread in onCreate and again on a pool thread in buildIndexForSynset.
     */
    private SharedPreferences sharedPreferences;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        RunActivity.runPromotion(getApplicationContext(), Search.class);
        RunActivity.showDictionaries(Search.this);

        Utilities.showAndroid10Msg(Search.this, this.findViewById(android.R.id.content));


        // The notification permission request runs one second later on its own scheduled thread,
        // not during onPostCreate with the promotion, dictionary and Android 10 dialogs. The
        // thread ends once it has run.
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.schedule(() -> {
            PermissionUtil.askForPermissionsIfNeeded(Permission.NOTIFICAITON_PERMISSION, this, notificationRequestPermissionLauncher, false);
        }, 1, TimeUnit.SECONDS);
        scheduler.shutdown();
    }

    @Override
    protected void runAfterSetContentView() {
    }

    @Override
    protected Integer getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the field is already set while the base class's
        // onCreate runs.
        sharedPreferences = SettingsProperties.getPreferences(Search.this);
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        AdsService.loadBanner(findViewById(R.id.mainAD), this,
                R.string.Main_Banner);
        setSupportActionBar(toolbar);
        // The menu icon is set after setSupportActionBar so that it is the one shown for this
        // toolbar.
        toolbar.setNavigationIcon(R.drawable.ic_menu_black_24dp);
        AutoCompleteTextView search = findViewById(R.id.AutoComplete);
        // Kept in a field so the autocomplete helper stays attached to the search box for the life
        // of the activity.
        autoCompleteService = new AutoCompleteService(search, this);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState makes the toolbar icon match whether the drawer is open or closed at this
        // moment.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Drawer item clicks are handled in onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        removeUIelementsForPaidVersion();
        recents();
        setTodaysWord();
        runChangeLog();
        // Submitted to the pool so the database indexing never blocks the UI thread.
        executorService.submit(this::buildIndexForSynset);
        RunActivity.runGoogleDriveSetup(this, false);
        Utilities.showAlertMessages(Search.this, R.id.nav_view);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Started on every resume, not only once in onCreate.
        Utilities.startForegroundClipboardService(Search.this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.action_settings) {
            Intent settingsActivity =
                    new Intent(Search.this, PreferencesActivity.class);
            this.startActivity(settingsActivity);
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.history) {
            Intent history = new Intent(Search.this, History.class);
            history.putExtra("Source", "History");
            startActivity(history);
        } else if (id == R.id.nav_gallery) {
            Intent history = new Intent(Search.this, History.class);
            history.putExtra("Source", "Starred");
            startActivity(history);
        } else if (id == R.id.helpBG) {
            Intent helpActivity = new Intent(Search.this, HowToUseActivity.class);
            startActivity(helpActivity);
        } else if (id == R.id.aboutme) {
            Intent aboutActivity =
                    new Intent(Search.this, AboutMe.class);
            aboutActivity.putExtra("exposition", "about");
            this.startActivity(aboutActivity);
        } else if (id == R.id.clippy) {
            // This item is hidden for paid users by removeUIelementsForPaidVersion.
            RunActivity.runBuyMe(getApplicationContext(), null);
        } else if (id == R.id.redditCommunity) {
            // Opens the community page in whatever app handles ACTION_VIEW for the link.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://www.reddit.com/r/lookupDictionary/"));
            startActivity(i);
        } else if (id == R.id.settings) {
            startActivity(new Intent(Search.this, PreferencesActivity.class));
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void recents() {
        // Loads the main-page history in the background, passing the three history fields and the
        // argument 10.
        new MainPageHistoryAsyncTask(Search.this, history, historyAdapter, historyLayoutManager).execute(10);
    }

    /**
     * Runs on every onStart, so the clippy drawer item stays hidden whenever the app reports a
     * paid install.
     */
    void removeUIelementsForPaidVersion() {
        if (Utilities.isPaid(getApplicationContext())) {
            NavigationView navigationView = findViewById(R.id.nav_view);
            Menu menu = navigationView.getMenu();
            menu.findItem(R.id.clippy).setVisible(false);
        }
    }

    /**
     * Runs on a pool thread. It does its work only when isFirstBoot is true (a missing key counts
     * as false) and indexBuilt is not yet true. The three indexes are built in order, and all
     * three databases are closed by try-with-resources. indexBuilt is set only when all three
     * succeed, so an exception leaves it false and the build is tried again on the next onStart.
     * For example, with isFirstBoot true and no indexBuilt key, the indexes are built and the flag
     * is set, and later calls skip the work.
     */
    void buildIndexForSynset() {
        sharedPreferences = SettingsProperties.getPreferences(getApplicationContext());
        if (sharedPreferences.getBoolean("isFirstBoot", false) && !sharedPreferences.getBoolean("indexBuilt", false)) {
            try (
                    WordnetDB database = new WordnetDB(getApplicationContext());
                    SynsetDBHandler dbHandler = new SynsetDBHandler(getApplicationContext());
                    LearningDb db = new LearningDb(getApplicationContext());
            ) {
                database.indexDB();
                dbHandler.buildIndex();
                db.buildIndex();

                // apply updates the in-memory preferences at once and writes them to disk in the
                // background.
                sharedPreferences.edit().putBoolean("indexBuilt", true).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // recreate destroys this instance and builds a new one, so onCreate, onStart and
        // onPostCreate all run again.
        this.recreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pool's threads end once the indexing that onStart submitted is done.
        executorService.shutdown();
    }

    void runChangeLog() {
        Utilities.showChangeLog(this, false);
    }

    void setTodaysWord() {
        // Fetches today's definitions and returns early when there are none, leaving the word view
        // and list as they were. Any exception is logged and the screen is left partly filled.
        final TextView todayWord = this.findViewById(R.id.TodayWord);
        try {
            DailyLearningService service = new DailyLearningServiceImpl(this);
            List<Definition> definitions = service.getTodaysWord();

            if (definitions.size() == 0) {
                return;
            }
            // When no word-of-the-day data is present, the TextView keeps its previous text, and
            // that text is what the click listener below opens.
            service.getWOTDNotificationDto().ifPresent(wotd -> todayWord.setText(wotd.getWord()));

            List<Definition> showDef = null;
            // Caps the list at four entries: six definitions give subList(0, 4), which shows four,
            // while three definitions are shown as they are.
            if (definitions.size() > 3) {
                showDef = definitions.subList(0, 4);
            } else {
                showDef = definitions;
            }

            wordDef = findViewById(R.id.defList);
            wordLayoutManager = new LinearLayoutManager(getApplicationContext());
            wordAdapter = new DefinitionAdapter(showDef, this);
            wordDef.setAdapter(wordAdapter);
            wordDef.setLayoutManager(wordLayoutManager);
            // The word text is read after ifPresent has run, so the transparent button opens the
            // word currently shown on screen.
            findViewById(R.id.transparent_button).setOnClickListener(new HistoryListItemClickListener(todayWord.getText().toString(), this));
        } catch (Exception e) {
            Log.d(TAG, "Failed to set today's word", e);
        }
    }
}
