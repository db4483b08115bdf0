/*
 * Lists either recently looked-up words or starred words, chosen by the "Source" intent extra, in
 * a paged RecyclerView. onCreate reads the first page synchronously from the matching database,
 * moves the from cursor to that page's last row, and passes the rows to DbAsyncTask. That task
 * turns each row into a WordModel in the background and builds the list when it finishes.
 * Scrolling to the bottom starts LoadMoreAsyncTask, which reads the next page from the cursor,
 * converts it and appends it on the UI thread. The loading flag keeps at most one page load
 * running, and maxSize decides whether that load's progress dialog stays up.
 */
package gaurav.lookup.activities;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gaurav.lookup.R;
import gaurav.lookup.adapters.HistoryStarredListAdapter;
import gaurav.lookup.adapters.ListDecorator;
import gaurav.lookup.database.LearningDb;
import gaurav.lookup.database.StarredDB;
import gaurav.lookup.database.WordnetDB;
import gaurav.lookup.database.dto.HistoryDto;
import gaurav.lookup.models.WordModel;
import gaurav.lookup.util.ActivityConstants;
import gaurav.lookup.util.AdsService;
import gaurav.lookup.util.HistoryService;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/**
 * History & Starred Words Activity
 */
public class History extends BaseActivity {

    private static final String TAG = History.class.getSimpleName();
    /**
     * The list view, its adapter and its layout manager are created only after the first page
     * yields at least one word; until then all three stay null.
     */
    private RecyclerView history;
    private RecyclerView.Adapter historyAdapter;
    private LinearLayoutManager historyLayoutManager;
    /**
     * Shared list behind the adapter: the first task appends to it directly, and later pages are
     * merged into it on the UI thread before the adapter is notified.
     */
    private List<WordModel> words = new ArrayList<>();
    /**
     * Written by the scroll listener on each downward scroll and read only there.
     */
    private int visibleItemCount, totalItemCount, pastVisibleItems;
    /**
     * True when no page load is running; cleared when a load starts and set again in
     * LoadMoreAsyncTask.onPostExecute.
     */
    private boolean loading = true;
    private boolean isHistory = false; // Is History or Starred
    /**
     * Total row count of the chosen table, read once in onCreate; LoadMoreAsyncTask compares it
     * with words.size() to decide whether to keep its dialog open.
     */
    private int maxSize = 0;
    /**
     * Starts at Long.MAX_VALUE for the first read; after that it holds the epoch millis of the
     * last row returned, which becomes the start of the next read.
     */
    private long from = Long.MAX_VALUE; // "from" of timestamp and the forward 100 records are fetched

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Recent Look Ups");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_history);

        // Any Source value other than "History" shows starred words.
        isHistory = getIntent().getStringExtra("Source").equals("History");

        TextView noRecent = findViewById(R.id.noRecents_txt);
        noRecent.setVisibility(View.INVISIBLE);
        LinearLayout mLayout = findViewById(R.id.historyAD);
        AdsService.loadBanner(mLayout, this, R.string.History_Banner);

        if (isHistory) {
            LearningDb learningDb = new LearningDb(getApplicationContext());
            // Read before the first page so the load-more dialog has a total to compare against.
            maxSize = learningDb.getHistorySize();
            try {
                List<HistoryDto> toDisplay = learningDb.getListLimits(from, ActivityConstants.HISTORY_STARRED_MAX_LIMIT);
                // Moves the cursor to this page's last row before the next page can be requested.
                updateFromTime(toDisplay);
                new DbAsyncTask().execute(toDisplay);

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Error in displaying history", Toast.LENGTH_SHORT).show();
            } finally {
                // The first page is already in memory, so the database is closed while the task
                // converts the rows.
                learningDb.close();
            }
        } else {
            // Replaces the history title set above.
            setTitle("Starred Words");
            StarredDB starredDb = new StarredDB(getApplicationContext());
            maxSize = starredDb.getCount();
            try {
                List<HistoryDto> toDisplay = starredDb.getListLimits(from, ActivityConstants.HISTORY_STARRED_MAX_LIMIT);
                // Same cursor update as updateFromTime, written inline.
                if(toDisplay.size() > 0)
                    from = toEpochMilli(toDisplay.get(toDisplay.size()-1).getLastAccessedTime());
                new DbAsyncTask().execute(toDisplay);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Error in displaying Starred List", Toast.LENGTH_SHORT).show();
            } finally {
                starredDb.close();
            }
        }
    }



    @Override
    public Resources.Theme getTheme() {
        return super.getTheme();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes the activity; the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateFromTime(List<HistoryDto> toDisplay) {
        // An empty page leaves the cursor unchanged, so the next read is given the same from
        // value.
        if(toDisplay.size() > 0)
            from = toEpochMilli(toDisplay.get(toDisplay.size()-1).getLastAccessedTime());
    }


    // pass this to "from"
    private long toEpochMilli(LocalDateTime localDateTime) {
        // Reads the stored time as device-local time. Example: 10:00 local in a zone at UTC+2
        // gives the epoch millis of 08:00 UTC.
        return localDateTime
                .atZone(ZoneId.systemDefault())
                .toInstant().toEpochMilli();
    }

    /**
     * Main AsyncTask that initializes ListView
     *
     */
    private class DbAsyncTask extends AsyncTask<List<HistoryDto>, String, List<WordModel>> {

        /**
         * Shown in onPreExecute and dismissed in onPostExecute, both on the UI thread.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(History.this, "Tardis to the past", "Hold on");
        }

        @Override
        protected void onPostExecute(List<WordModel> result) {

            progressDialog.dismiss();

            // Checks the shared list that doInBackground filled, not the result; a page that is
            // empty, or where every entry was filtered out, shows the no-recents text.
            if (words.size() == 0) {
                TextView noRecent = findViewById(R.id.noRecents_txt);
                noRecent.setVisibility(View.VISIBLE);
            }

            if (words.size() > 0) {
                TextView noRecent = findViewById(R.id.noRecents_txt);
                noRecent.setVisibility(View.INVISIBLE);
                history = findViewById(R.id.historyList);
                // Animation
                LayoutAnimationController historyController = AnimationUtils.loadLayoutAnimation(getApplicationContext(), R.anim.layout_animation_fall_down);
                history.setLayoutAnimation(historyController);
                // Create adapter
                historyLayoutManager = new LinearLayoutManager(getApplicationContext());
                historyAdapter = new HistoryStarredListAdapter(words, History.this, isHistory);
                historyAdapter.setHasStableIds(true);
                // Create items
                history.setAdapter(historyAdapter);
                history.setLayoutManager(historyLayoutManager);
                history.addItemDecoration(new ListDecorator(getApplicationContext()));

                // Pagination
                history.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                        // Only downward scrolls are checked. Example: 8 rows visible, the first
                        // visible at position 92 and 100 items in all gives 8 + 92 >= 100, so the
                        // next page loads.
                        if (dy > 0) {
                            visibleItemCount = historyLayoutManager.getChildCount();
                            totalItemCount = historyLayoutManager.getItemCount();
                            pastVisibleItems = historyLayoutManager.findFirstVisibleItemPosition();

                            if (loading) {
                                if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                                    //Load next 100 items
                                    // Set back in LoadMoreAsyncTask.onPostExecute, so scrolls
                                    // while a page loads start no other load.
                                    loading = false;
                                    new LoadMoreAsyncTask().execute();
                                }
                            }
                        }
                    }
                });
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected List<WordModel> doInBackground(List<HistoryDto>... values) {
            // Only the first argument list is used.
            List<HistoryDto> wordList = values[0];
            for (HistoryDto word : wordList) {
                try {
                    WordModel wordModel = HistoryService.getWordModelForHistoryDto(word,History.this.getApplicationContext());
                    // Entries with no definitions are dropped, and a failed lookup is logged and
                    // skipped, so words can end up shorter than the page.
                    if (wordModel.getDefinitions() != null && wordModel.getDefinitions().size() > 0)
                        words.add(wordModel);
                } catch (Exception e) {
                    Log.d(TAG, "Word lookup failed - " + word.getData(), e);
                }

            }
            // Returns the same shared list it appended to.
            return words;
        }
    }

    /**
     * Async Task to Load 100 More
     */
    private class LoadMoreAsyncTask extends AsyncTask<List<String>, String, List<WordModel>> {
        /**
         * Dismissed in onPostExecute and, when the page is empty, also in doInBackground.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // show creates and displays the dialog; it is dismissed at once when words already
            // holds maxSize or more entries. Example: maxSize 250 with 200 words leaves 50, so the
            // dialog stays up.
            progressDialog = ProgressDialog.show(History.this, "Loading", "Hold on");
            try {
                if (maxSize - words.size() > 0)
                    progressDialog.show();
                else
                    progressDialog.dismiss();
            } catch (Exception e) {
                Log.d(TAG, "", e);
            }
        }

        @Override
        protected void onPostExecute(List<WordModel> words) {
            progressDialog.dismiss();
            // Re-enables paging even after an empty page, so a later downward scroll at the end
            // reads again from the same cursor.
            loading = true;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected List<WordModel> doInBackground(List<String>... values) {

            // Both databases are opened whatever isHistory says and are closed on either branch
            // below.
            LearningDb learningDb = new LearningDb(History.this.getApplicationContext());
            StarredDB starredDb = new StarredDB(History.this.getApplicationContext());
            Log.d(TAG, "Loading words from -> " + from + " to -> " + "100");
            List<HistoryDto> wordList;

            if (isHistory)
                wordList = learningDb.getListLimits(from, ActivityConstants.HISTORY_STARRED_MAX_LIMIT);
            else
                wordList = starredDb.getListLimits(from, ActivityConstants.HISTORY_STARRED_MAX_LIMIT);

            // Moves the cursor before conversion, so the next page starts after this one.
            updateFromTime(wordList);

            if (wordList.size() > 0) {
                WordnetDB db = new WordnetDB(History.this.getApplicationContext());
                List<WordModel> more = new ArrayList<>();

                try {
                    for (HistoryDto word : wordList) {
                        try {
                            WordModel wordModel = HistoryService.getWordModelForHistoryDto(word,History.this.getApplicationContext());

                            if (wordModel.getDefinitions() != null && wordModel.getDefinitions().size() > 0) {
                                more.add(wordModel);
                            }
                        } catch (Exception e) {
                            Log.d(TAG, "Word lookup failed - " + word.getData(), e);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    learningDb.close();
                    db.close();
                    starredDb.close();
                }
                // This runs on a background thread, so the adapter's list is changed and the
                // adapter notified on the UI thread.
                runOnUiThread(() -> {
                    words.addAll(more);
                    historyAdapter.notifyDataSetChanged();
                });

            } else {
                // An empty page means nothing more was read from this cursor.
                progressDialog.dismiss();
                learningDb.close();
                starredDb.close();
            }

            // The result is unused. onPostExecute only dismisses the dialog and lets the next
            // page load.
            return null; // Don't need this
        }
    }

    @Override
    protected void runAfterSetContentView() {
        }

    /**
     * Returns null; this activity sets its layout itself with setContentView in onCreate.
     */
    @Override
    protected Integer getContentView() {
        return null;
    }
}
