/*
 * Robolectric tests of the first launch and of the Search home. The first test goes from intro to
 * splash to Search, checks the first-boot flag, and checks that the dictionary database answers a
 * full-text query; it then shows that a second launch closes the intro at once. The second test
 * starts from AppRobot.firstRun and reads the word of the day, its definitions and the empty
 * history.
 */
package gaurav.lookup.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gaurav.lookup.AppRobot;
import gaurav.lookup.R;
import gaurav.lookup.database.WordnetDB;
import gaurav.lookup.util.SettingsProperties;

/** J1 first run and J2 the Search home. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Test
    public void introThenSplashBuildsTheDictionaryAndOpensSearch_laterLaunchesSkipTheIntro() throws Exception {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        AppRobot.passIntro(intro);
        SplashScreen splash = AppRobot.startNext(intro);
        Search search = AppRobot.startNext(splash);

        assertFalse(SettingsProperties.getPreferences(search).getBoolean("isFirstBoot", true));
        // WordnetDB is closed by try-with-resources; a non-empty match for "app" shows that the
        // splash screen built the searchable dictionary.
        try (WordnetDB db = new WordnetDB(search)) {
            assertFalse(db.getFTSMatchedWordList("app").isEmpty());
        }

        IntroActivity again = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // After the first boot the intro finishes itself but still starts the next screen, which
        // leads to Search in two hops.
        assertTrue(again.isFinishing());
        Search second = AppRobot.startNext(AppRobot.startNext(again));
        assertTrue(second.findViewById(R.id.TodayWord).isShown());
    }

    @Test
    public void searchShowsTodaysWordWithItsDefinitions_andNoRecentLookups() throws Exception {
        AppRobot.firstRun();
        Search search = Robolectric.buildActivity(Search.class).setup().get();
        AppRobot.settle();

        RecyclerView definitions = search.findViewById(R.id.defList);
        assertTrue(definitions.getAdapter().getItemCount() > 0);
        // The definition list must hold at least one and at most four entries.
        assertTrue(definitions.getAdapter().getItemCount() <= 4);
        String today = ((android.widget.TextView) search.findViewById(R.id.TodayWord)).getText().toString();
        assertFalse(today.isEmpty());
        assertTrue(AppRobot.texts(search).contains("No Recent Lookups"));

        search.findViewById(R.id.transparent_button).performClick();
        // The transparent button opens the Word screen, which is checked by the started intent's
        // class name.
        assertEquals(Word.class.getName(), AppRobot.nextStarted(search).getComponent().getClassName());
    }
}
