/*
 * Checks the History, Starred and Notes screens as a user reaches them: from the Search drawer
 * through AppRobot.fromDrawer and from the note button that ToolsHelper binds to a word. Lookups
 * are saved through HistoryService with short sleeps between them so their times differ and
 * newest-first order is fixed, and dictionary words come straight from the WordNet entries table.
 * History lists only lookups that have a definition and reads stored lookups in pages of 100; rows
 * are dragged open with swipeOpen to reach their star, open and delete buttons, and results are
 * confirmed against the databases.
 */
package gaurav.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import gaurav.lookup.activities.History;
import gaurav.lookup.activities.Notes;
import gaurav.lookup.activities.Search;
import gaurav.lookup.activities.Word;
import gaurav.lookup.constants.DictionaryPluginEnum;
import gaurav.lookup.database.LearningDb;
import gaurav.lookup.database.NotesDB;
import gaurav.lookup.database.StarredDB;
import gaurav.lookup.database.WordnetDB;
import gaurav.lookup.util.HistoryService;
import gaurav.lookup.util.ToolsHelper;

/** J12 History, J13 Starred and J14 Notes, from their entry points. */
@RunWith(RobolectricTestRunner.class)
public class ListsAndNotesTest {

    @Test
    public void historyShowsLookupsNewestFirstInPagesOf100_swipeStarsDeletesAndOpens() throws Exception {
        AppRobot.firstRun();
        Search search = Robolectric.buildActivity(Search.class).setup().get();
        History empty = AppRobot.fromDrawer(search, R.id.history, History.class);
        // Before any lookup the History screen shows its empty-list text.
        assertTrue(AppRobot.texts(empty).contains("No Recent Lookups"));

        // 20 dictionary words looked up first (the second page), then 100 newer lookups of which 45
        // have no definition anywhere: the first page shows the other 55.
        List<String> words = dictionaryWords(search);
        List<String> lookups = new ArrayList<>(words.subList(0, 20));
        // After each later dictionary word an unknown word is added as long as the final total,
        // counting the words still to come, stays within 120; the unknowns all fall early, so the
        // list ends at exactly 120.
        for (int i = 20; i < words.size(); i++) {
            lookups.add(words.get(i));
            if (lookups.size() + words.size() - i <= 120) {
                lookups.add("unknownword" + i);
            }
        }
        for (String word : lookups) {
            HistoryService.saveInHistory(word, search);
            // A 2 ms pause gives each lookup its own timestamp, so the newest-first order is
            // certain.
            Thread.sleep(2);
        }
        assertEquals(120, lookups.size());

        History history = AppRobot.fromDrawer(search, R.id.history, History.class);
        RecyclerView list = history.findViewById(R.id.historyList);
        // Polls because rows load in the background; the first page holds only the defined words
        // among the newest 100 lookups.
        AppRobot.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == words.size() - 20);
        assertFalse(history.findViewById(R.id.noRecents_txt).isShown());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        String newest = words.get(words.size() - 1);
        // Rows show the word with its first letter capitalised.
        assertEquals(capital(newest), text(first, R.id.wordHistory));
        try (WordnetDB db = new WordnetDB(search)) {
            assertEquals(db.getDefinition(newest).get(0).getDEFINITIONS(), text(first, R.id.def));
        }

        swipeOpen(first);
        Button star = first.findViewById(R.id.starred_word);
        // Starring from the row writes the capitalised word to StarredDB and turns the button into
        // Unstar.
        star.performClick();
        assertEquals("Unstar", star.getText().toString());
        try (StarredDB stars = new StarredDB(search)) {
            assertTrue(stars.exists(capital(newest)));
        }
        first.findViewById(R.id.open_word).performClick();
        // The open button starts Word with the word as stored by the lookup, not capitalised.
        assertEquals(newest, AppRobot.startNext(history, Word.class).getIntent().getStringExtra("word"));
        // Scrolls until the first row's view is reused for a later position; a reused row must
        // come back closed.
        while (list.getChildAdapterPosition(first) <= 0 && list.canScrollVertically(1)) {
            list.scrollBy(0, 100);
            AppRobot.settle();
        }
        assertFalse(first.findViewById(R.id.bottom_view).isShown()); // reused for another word: closed

        // Scrolling to the end loads the next page, which holds the 20 oldest words.
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, 2000);
            AppRobot.settle();
        }
        AppRobot.waitFor(() -> list.getAdapter().getItemCount() == words.size());
        list.scrollToPosition(words.size() - 1);
        AppRobot.settle();
        View last = list.findViewHolderForAdapterPosition(words.size() - 1).itemView;
        // The last row is the oldest lookup.
        assertEquals(capital(words.get(0)), text(last, R.id.wordHistory));
        for (int i = 0; i < list.getChildCount(); i++) { // rows reused from the starred one
            assertEquals("Star", text(list.getChildAt(i), R.id.starred_word));
        }

        swipeOpen(last);
        // Delete removes the row and the database entry, so history size drops by one.
        last.findViewById(R.id.delete).performClick();
        assertEquals(words.size() - 1, list.getAdapter().getItemCount());
        try (LearningDb db = new LearningDb(search)) {
            assertEquals(lookups.size() - 1, db.getHistorySize());
            assertFalse(db.doesWordExists(capital(words.get(0))));
        }
    }

    @Test
    public void historyScrolledToTheBottomLoadsOnlyTheNextPage_theOneAfterOnTheNextScrollDown() throws Exception {
        AppRobot.firstRun();
        Search search = Robolectric.buildActivity(Search.class).setup().get();
        // Three pages of 100 lookups, each with 25 dictionary words among words without definitions.
        List<String> words = dictionaryWords(search).subList(0, 75);
        // i % 4 == 0 picks words[i / 4], so each block of 100 lookups holds 25 dictionary words;
        // the newest block, i = 200 to 299, holds words 50 to 74.
        for (int i = 0; i < 300; i++) {
            HistoryService.saveInHistory(i % 4 == 0 ? words.get(i / 4) : "unknownword" + i, search);
            Thread.sleep(2);
        }
        History history = AppRobot.fromDrawer(search, R.id.history, History.class);
        RecyclerView list = history.findViewById(R.id.historyList);
        // Only the newest page is loaded at first: 25 rows.
        AppRobot.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 25);

        for (int page = 2; page <= 3; page++) {
            while (list.canScrollVertically(1)) { // a finger's drag: many small scroll events at the end
                list.scrollBy(0, 10);
            }
            Thread.sleep(1000); // the page is read meanwhile; the list takes its rows on the main thread only
            // During the load the list still holds only the earlier pages, proving the many scroll
            // events did not add rows off the main thread.
            assertEquals(25 * (page - 1), list.getAdapter().getItemCount());
            AppRobot.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                    .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
            // Once the progress dialog is gone exactly one more page is added, not one per scroll
            // event.
            assertEquals(25 * page, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void starredListsStarredWordsNewestFirst_deleteUnstarsAndRemovesTheRow() throws Exception {
        AppRobot.firstRun();
        Search search = Robolectric.buildActivity(Search.class).setup().get();
        History empty = AppRobot.fromDrawer(search, R.id.nav_gallery, History.class);
        // The History screen opened from this drawer item is titled Starred Words and shows its
        // empty text.
        assertEquals("Starred Words", empty.getTitle().toString());
        assertTrue(empty.findViewById(R.id.noRecents_txt).isShown());

        try (StarredDB stars = new StarredDB(search)) {
            for (String word : new String[]{"apple", "book", "bold"}) {
                stars.setStar(word, 1);
                Thread.sleep(2);
            }
        }
        History starred = AppRobot.fromDrawer(search, R.id.nav_gallery, History.class);
        RecyclerView list = starred.findViewById(R.id.historyList);
        AppRobot.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // Bold, starred last, comes first; the row's star button is hidden in this list.
        assertEquals("Bold", text(first, R.id.wordHistory));
        assertFalse(first.findViewById(R.id.starred_word).isShown());

        swipeOpen(first);
        // Delete unstars the word and removes its row, so Book moves to the top.
        first.findViewById(R.id.delete).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Book", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.wordHistory));
        try (StarredDB stars = new StarredDB(search)) {
            assertFalse(stars.exists("bold"));
            assertEquals(2, stars.getCount());
        }
    }

    @Test
    public void noteButtonOpensNotes_saveStoresTheNote_emptyIsRefused_cancelKeepsTheOldOne() throws Exception {
        AppRobot.firstRun();
        Search host = Robolectric.buildActivity(Search.class).setup().get();
        // The helper binds the note button of a Search host; setNotesButton ties it to "apple".
        ToolsHelper tools = new ToolsHelper(host, DictionaryPluginEnum.WORDNET, "session");
        ImageButton noteButton = new ImageButton(host);
        tools.setNoteButton(noteButton);
        tools.setNotesButton("apple");
        noteButton.performClick();
        Notes notes = AppRobot.startNext(host, Notes.class);
        EditText text = notes.findViewById(R.id.noteEditText);
        // A word with no note opens with an empty editor.
        assertEquals("", text.getText().toString());

        notes.findViewById(R.id.SaveNote).performClick();
        // Saving empty text shows a toast and keeps the screen open.
        assertEquals("You haven't noted down anything", ShadowToast.getTextOfLatestToast());
        assertFalse(notes.isFinishing());
        text.setText("A fruit to remember");
        notes.findViewById(R.id.SaveNote).performClick();
        assertTrue(notes.isFinishing());

        noteButton.performClick();
        Notes again = AppRobot.startNext(host, Notes.class);
        EditText shown = again.findViewById(R.id.noteEditText);
        // Reopening shows the saved note.
        assertEquals("A fruit to remember", shown.getText().toString());
        shown.setText("changed my mind");
        // Cancel finishes without saving the changed text.
        again.findViewById(R.id.CancelNote).performClick();
        assertTrue(again.isFinishing());
        // Not in try-with-resources, so it is closed by hand after the check.
        NotesDB db = new NotesDB(host);
        assertEquals("A fruit to remember", db.getNote("apple"));
        db.close();
    }

    private static List<String> dictionaryWords(Search search) {
        List<String> words = new ArrayList<>();
        try (WordnetDB db = new WordnetDB(search);
             Cursor c = db.getReadableDatabase().rawQuery("SELECT DISTINCT word FROM entries ORDER BY word", null)) {
            while (c.moveToNext()) {
                words.add(c.getString(0));
            }
        }
        return words;
    }

    /** Drags the row's surface to the right, as a finger does, until its buttons show. */
    private static void swipeOpen(View row) {
        View swipe = row.findViewById(R.id.swipe_history_list);
        float y = swipe.getHeight() / 2f;
        // Touch points from the left edge through a quarter of the width to the right edge, at
        // mid-height.
        float[] xs = {1, swipe.getWidth() / 4f, swipe.getWidth() - 1};
        long t = SystemClock.uptimeMillis();
        // Down, two moves and up, 10 ms apart, so the drag reads as a swipe before the buttons are
        // asserted shown.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, xs[1], y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, xs[2], y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, xs[2], y, 0));
        assertTrue(row.findViewById(R.id.bottom_view).isShown());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String capital(String word) {
        // Uppercases only the first character; the word must be non-empty, since charAt(0) throws
        // on an empty string.
        return Character.toUpperCase(word.charAt(0)) + word.substring(1);
    }
}
