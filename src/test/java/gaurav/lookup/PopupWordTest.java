/*
 * Robolectric tests cover the popup lookup window across its entry points: selected text, a share,
 * a search query and a plain "word" extra. Each intent is first resolved through the package
 * manager, as startActivity would resolve it, which also checks that the manifest routes it to
 * PopupWord. Stored preferences set the window's gravity and height, which must hold when the
 * screen is stopped, restarted and its tool bar is opened. Blank text, links and phone numbers
 * make the popup finish without a lookup.
 */
package gaurav.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.Gravity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import gaurav.lookup.activities.PopupWord;
import gaurav.lookup.activities.Search;
import gaurav.lookup.util.SettingsProperties;

/** J5 the popup for text from the selection menu, a share, a search or the "word" extra. */
@RunWith(RobolectricTestRunner.class)
public class PopupWordTest {

    @Test
    public void popupLooksUpSelectedSharedSearchedAndGivenWords_refusesBlankUrlAndPhone() {
        // First boot and a Search screen run first, so the dictionaries are chosen before any
        // popup looks a word up.
        AppRobot.firstRun();
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(Search.class).setup();
        AppRobot.settle();
        // Places the window at the top and sets the size seek bar to half.
        SettingsProperties.getPreferences(app).edit().putInt("gravity", Gravity.TOP)
                .putFloat("windowSizeSeekBar", 0.5f).apply();

        PopupWord apple = popup(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
                .putExtra(Intent.EXTRA_PROCESS_TEXT, "apple"), "A round fruit with red, green or yellow skin");
        assertEquals("Apple", apple.getTitle().toString());
        assertEquals(Gravity.TOP, apple.getWindow().getAttributes().gravity);
        // The layout's 400dp, grown by half.
        float density = apple.getResources().getDisplayMetrics().density;
        // At density 2.0 this is 400 × 2 × 1.5 = 1200 px.
        assertEquals((int) (400 * density * 1.5f), apple.findViewById(R.id.mainRelativeLayout).getLayoutParams().height);
        // Back from the notes screen or the background, it keeps that height when the tool bar opens.
        ActivityController<PopupWord> back = Robolectric.buildActivity(PopupWord.class,
                new Intent(app, PopupWord.class).putExtra("word", "apple")).setup();
        back.pause().stop().restart().resume();
        back.get().findViewById(R.id.fabtoolbar_fab).performClick();
        AppRobot.settle();
        assertEquals((int) (400 * density * 1.5f), back.get().findViewById(R.id.mainRelativeLayout).getLayoutParams().height);

        // Shared text goes through stemming like the other inputs, so "walked" is titled Walk and
        // "books", below, Book.
        assertEquals("Walk", popup(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "walked"), "To move along on foot at a normal pace.").getTitle().toString());
        assertEquals("Book", popup(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "books"),
                "A set of printed or written pages bound together inside a cover.").getTitle().toString());
        // An unknown word keeps the popup open on the not-found text.
        popup(new Intent(app, PopupWord.class).putExtra("word", "qwerty"), "No definition found for this word.");

        // Blank text, a link and a phone number each make the popup finish; passing null skips the
        // wait for text.
        assertTrue(popup(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
                .putExtra(Intent.EXTRA_PROCESS_TEXT, "  "), null).isFinishing());
        assertTrue(popup(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://example.com/page"), null).isFinishing());
        assertTrue(popup(new Intent(app, PopupWord.class).putExtra("word", "555-123-4567"), null).isFinishing());
    }

    /** Resolves the intent as startActivity does (default category only), opens the popup, waits for its text. */
    private static PopupWord popup(Intent intent, String shown) {
        // MATCH_DEFAULT_ONLY keeps only filters with the default category, so the assert fails if
        // the manifest lacks it for this action.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(PopupWord.class.getName(), target.activityInfo.name);
        // Makes the intent explicit so Robolectric builds exactly the activity that resolved.
        intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        PopupWord popup = Robolectric.buildActivity(PopupWord.class, intent).setup().get();
        if (shown != null) {
            assertFalse(popup.isFinishing());
            AppRobot.waitFor(() -> AppRobot.texts(popup).contains(shown));
        }
        return popup;
    }
}
