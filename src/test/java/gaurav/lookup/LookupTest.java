/*
 * Robolectric tests drive the main lookup flow on a first-run install. They type into Search's
 * autocomplete box and pick a suggestion, then read the Word screen's tabs, definitions, title and
 * saved history. They also use the tool bar in both Word and PopupWord, and check the URL each web
 * tab loads. Before every test the first boot runs and a Search screen is built, so the chosen
 * dictionaries are in place before any word is opened. Helpers hide the waiting: word() blocks
 * until the text is on screen, type() and pick() drive the suggestion list, and next() scans
 * started intents for one target class.
 */
package gaurav.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gaurav.lookup.activities.Notes;
import gaurav.lookup.activities.PopupWord;
import gaurav.lookup.activities.Search;
import gaurav.lookup.activities.Word;
import gaurav.lookup.constants.DictionaryPluginEnum;
import gaurav.lookup.database.LearningDb;
import gaurav.lookup.database.StarredDB;
import gaurav.lookup.database.dto.HistoryDto;
import gaurav.lookup.util.RunActivity;
import gaurav.lookup.util.SettingsProperties;

/** J3 autocomplete on Search, J4 the Word screen, J6 its tool bar, J7 the web tabs. */
@RunWith(RobolectricTestRunner.class)
public class LookupTest {

    /**
     * The text the Word screen shows when no dictionary knows the word; word() waits on it for
     * words that are not found.
     */
    private static final String NOT_FOUND = "No definition found for this word.";
    private Context app;
    private Search search;

    /** A new user's first launch: the first boot, then Search (which settles the chosen dictionaries). */
    @Before
    public void firstRun() {
        AppRobot.firstRun();
        app = RuntimeEnvironment.getApplication();
        search = Robolectric.buildActivity(Search.class).setup().get();
        // Runs the work Search queued while it was being built, so the chosen dictionaries are in
        // place before a test opens a word.
        AppRobot.settle();
    }

    @Test
    public void twoLettersListEveryPrefixWordByDistance_aPickOpensWord() {
        AutoCompleteTextView box = search.findViewById(R.id.AutoComplete);
        // A search field made after this one keeps its own list.
        Robolectric.buildActivity(Search.class).setup();
        AppRobot.settle();

        // One letter gives no suggestions. From two letters on, every word with that prefix is
        // listed in the asserted order, and a "Search All Plugins" entry for the typed text always
        // comes last.
        assertEquals(List.of(), type(box, "a"));
        assertEquals(List.of("app", "apple", "apply", "appear", "appoint", "application", "ap : Search All Plugins"),
                type(box, "ap"));
        assertEquals(List.of("car", "card", "care", "career", "careful", "car : Search All Plugins"), type(box, "car"));
        // Index 2 of the "car" list is "care" (0 car, 1 card, 2 care), so the Word intent carries
        // "care".
        assertEquals("care", pick(search, box, 2).getStringExtra("word"));
        // The pick also vibrates the device, and the shadow records a 50 ms vibration.
        assertEquals(50, shadowOf((Vibrator) search.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // A prefix with no matches still offers the search-all entry, and picking it opens Word
        // with the text as typed.
        assertEquals(List.of("zq : Search All Plugins"), type(box, "zq"));
        assertEquals("zq", pick(search, box, 0).getStringExtra("word"));

        assertNotNull(box.getCompoundDrawables()[2]);
        // An ACTION_UP at the box's right edge lands on the end drawable. The asserts show it
        // empties the field and then removes that drawable.
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, box.getRight() - 1, 5, 0));
        assertEquals("", box.getText().toString());
        assertNull(box.getCompoundDrawables()[2]);
    }

    @Test
    public void wordShowsEnabledTabsInOrder_sensesWithUsages_stemmedOrClosestWord_andRecordsHistory() {
        // Turns Wikipedia on beside WordNet. The counter is set to 5 as given.
        SettingsProperties.getPreferences(app).edit().putBoolean(DictionaryPluginEnum.WIKIPEDIA.getDictID(), true)
                .putInt(SettingsProperties.fullscreen_advt_counter, 5).apply();
        SettingsProperties.updateDictionaryOrderMap(DictionaryPluginEnum.WORDNET, DictionaryPluginEnum.WIKIPEDIA, app);

        Word apple = word("apple", "A round fruit with red, green or yellow skin and crisp white flesh.");
        // After the order update, Wikipedia's tab comes before WordNet's.
        assertEquals(List.of("WIKIPEDIA", "Wordnet"), tabs(apple));
        String texts = AppRobot.texts(apple);
        // Each sense shows its part of speech, then its definition, then each usage on its own
        // line after a bullet.
        assertTrue(texts.contains("noun\nA round fruit with red, green or yellow skin and crisp white flesh.\n"
                + "\u2022 He packed an apple in his lunch box.\n"));
        assertEquals("Apple", apple.getTitle().toString());

        // Inflected forms open their base word: "running" is titled Run and "cars" Car. An unknown
        // word keeps its own title over the not-found text.
        assertEquals("Run", word("running", "To move quickly on foot so that both feet leave the ground with each step.").getTitle().toString());
        assertEquals("Car", word("cars", "A road vehicle with an engine, usually with four wheels and room for a few people.").getTitle().toString());
        assertEquals("Qwerty", word("qwerty", NOT_FOUND).getTitle().toString());

        List<String> history = new ArrayList<>();
        try (LearningDb db = new LearningDb(app)) {
            for (HistoryDto dto : db.getList(10)) {
                history.add(dto.getData());
            }
        }
        // Only found words are saved, under their shown titles and newest first, so "qwerty" is
        // absent and Apple, opened first, is last.
        assertEquals(List.of("Car", "Run", "Apple"), history);
    }

    @Test
    public void toolbarSpeaksStarsShowsSynonymsAndOpensNotes_inWordAndPopup() {
        Word happy = word("happy", "Feeling or showing pleasure and contentment.");
        // The other buttons sit in the tool bar that this fab opens.
        happy.findViewById(R.id.fabtoolbar_fab).performClick();
        assertTrue(happy.findViewById(R.id.fabtoolbar_toolbar).isShown());

        // Speech uses the word as looked up, lower case, not the capitalised title.
        happy.findViewById(R.id.TTSBTN).performClick();
        assertEquals("happy", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        ImageButton star = happy.findViewById(R.id.star);
        // The star toggles: the first click stores the word and fills the icon, the second removes
        // it and empties the icon.
        star.performClick();
        assertTrue(starred("happy"));
        assertEquals(R.drawable.ic_star_filled_24dp, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        assertFalse(starred("happy"));
        assertEquals(R.drawable.ic_star_unfilled_black_24dp, shadowOf(star.getDrawable()).getCreatedFromResId());

        happy.findViewById(R.id.synonyms_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String synonyms = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The dialog lists synonyms joined by ", "; sorting them makes the check independent of
        // their order.
        assertEquals(List.of("cheerful", "glad", "joyful"), Arrays.stream(synonyms.split(", ")).sorted().toList());

        happy.findViewById(R.id.take_notes).performClick();
        // next() skips intents started for other screens until one for Notes appears.
        assertEquals("happy", next(happy, Notes.class).getStringExtra("word"));

        // The popup has the same tool bar. Apple has no synonyms, so a toast takes the place of
        // the dialog.
        PopupWord apple = Robolectric.buildActivity(PopupWord.class, RunActivity.getOpenPopUpIntent(app, "apple"))
                .setup().get();
        AppRobot.waitFor(() -> AppRobot.texts(apple).contains("A round fruit with red, green or yellow skin and crisp white flesh."));
        apple.findViewById(R.id.fabtoolbar_fab).performClick();
        apple.findViewById(R.id.TTSBTN).performClick();
        assertEquals("apple", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        apple.findViewById(R.id.synonyms_btn).performClick();
        assertEquals("No synonyms for apple", ShadowToast.getTextOfLatestToast());
        apple.findViewById(R.id.star).performClick();
        assertTrue(starred("apple"));
    }

    @Test
    public void webTabsLoadTheirPageForTheWord() {
        // Each row is a plugin enum name, the word to open, and the URL its tab must load.
        String[][] cases = {
                {"GOOGLE", "apple", "https://google.com/search?q=define+apple"},
                {"WIKIPEDIA", "qwerty", "https://en.wikipedia.org/wiki/qwerty"},
                {"CAMBRIDGE", "car", "https://dictionary.cambridge.org/dictionary/english/car"},
                {"VOCABULARY", "running", "https://www.vocabulary.com/dictionary/running"}};
        for (String[] c : cases) {
            // The free build allows two dictionaries: WordNet and one web tab.
            for (String[] other : cases) {
                // Only the row under test is switched on; other == c compares the row arrays
                // themselves, not their contents.
                SettingsProperties.getPreferences(app).edit()
                        .putBoolean(DictionaryPluginEnum.valueOf(other[0]).getDictID(), other == c).apply();
            }
            Word word = Robolectric.buildActivity(Word.class, RunActivity.getOpenWordIntent(app, c[1])).setup().get();
            AppRobot.settle();
            // WordNet's tab always comes first, then the one web tab enabled.
            assertEquals(List.of("Wordnet", c[0]), tabs(word));
            WebView page = word.findViewById(R.id.definitionWebPage);
            assertEquals(c[2], shadowOf(page).getLastLoadedUrl());
            // The tab's progress bar shows while its page loads.
            assertEquals(View.VISIBLE, ((View) page.getParent()).findViewById(R.id.progressBar_content).getVisibility());
        }
    }

    /**
     * Opens Word for the text and waits until the given string is on screen, since definitions
     * arrive asynchronously. The string can be NOT_FOUND for unknown words.
     */
    private Word word(String text, String shown) {
        Word word = Robolectric.buildActivity(Word.class, RunActivity.getOpenWordIntent(app, text)).setup().get();
        AppRobot.waitFor(() -> AppRobot.texts(word).contains(shown));
        return word;
    }

    /**
     * Reads StarredDB directly, so a star counts only once it has been stored. The try block
     * closes the database.
     */
    private boolean starred(String word) {
        try (StarredDB db = new StarredDB(app)) {
            return db.exists(word);
        }
    }

    /**
     * Settling lets the filter finish before the adapter is read. Each item is recorded through
     * toString, which is how the suggestion text is compared.
     */
    private static List<String> type(AutoCompleteTextView box, String text) {
        box.setText(text);
        AppRobot.settle();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < box.getAdapter().getCount(); i++) {
            items.add(box.getAdapter().getItem(i).toString());
        }
        return items;
    }

    /**
     * Drains intents queued earlier so the Word intent returned comes from this click. The row is
     * clicked by child index, so position must be among the rows on screen.
     */
    private static Intent pick(Activity search, AutoCompleteTextView box, int position) {
        while (shadowOf(search).getNextStartedActivity() != null) {
            // stale intents
        }
        box.showDropDown();
        AppRobot.settle();
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        list.performItemClick(list.getChildAt(position), position, position);
        return next(search, Word.class);
    }

    /**
     * Takes started intents in order until one names the given class. Intents without a component,
     * such as implicit ones, are skipped.
     */
    private static Intent next(Activity from, Class<?> type) {
        Intent intent;
        do {
            intent = AppRobot.nextStarted(from);
        } while (intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName()));
        return intent;
    }

    /**
     * String.valueOf turns a tab with no text into "null" rather than throwing.
     */
    private static List<String> tabs(Activity activity) {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }
}
