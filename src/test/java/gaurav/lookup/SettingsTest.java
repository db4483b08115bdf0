/*
 * Robolectric tests for the settings screen and the dictionary plugins screen. The settings helper
 * opens PreferencesActivity from a Search drawer and builds it from the intent the drawer started;
 * fragment then finds the rows by the "settingsFragment" tag. Rows are clicked or fed values
 * through callChangeListener, and the stored preferences are checked afterwards. The theme test
 * shifts the default time zone so that the local clock reads noon, and restores the zone in a
 * finally block. Dictionary rows are read and pressed by adapter position, and drag reorders them
 * with synthetic touch events.
 */
package gaurav.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.TimeZone;

import gaurav.lookup.activities.DictionaryPlugins;
import gaurav.lookup.activities.GoogleDriveSetupActivity;
import gaurav.lookup.activities.History;
import gaurav.lookup.activities.PopupWord;
import gaurav.lookup.activities.Search;
import gaurav.lookup.activities.Word;
import gaurav.lookup.constants.DictionaryPluginEnum;
import gaurav.lookup.preferences.PreferencesActivity;
import gaurav.lookup.preferences.SettingsFragment;
import gaurav.lookup.services.ClipboardService;
import gaurav.lookup.util.RunActivity;
import gaurav.lookup.util.SettingsProperties;

/** J15 Settings and J16 the dictionary plugins screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Each row is checked against the preference key it writes, which often differs from the row's
     * own key; for example, the HapticFeedback row stores "haptic".
     */
    @Test
    public void eachSettingsRowStoresWhatItShows_paidSyncStaysDisabled() throws Exception {
        AppRobot.firstRun();
        Search search = Robolectric.buildActivity(Search.class).setup().get();
        PreferencesActivity screen = settings(search).get();
        SettingsFragment rows = fragment(screen);
        SharedPreferences prefs = SettingsProperties.getPreferences(screen);
        Application app = RuntimeEnvironment.getApplication();

        TwoStatePreference haptic = rows.findPreference("HapticFeedback");
        assertTrue(haptic.isChecked());
        haptic.performClick();
        assertFalse(prefs.getBoolean("haptic", true));
        assertFalse(rows.findPreference("PopupCopy").isVisible()); // Android 10 and later

        TwoStatePreference keepAlive = rows.findPreference("NotifQSearch");
        // Drains services queued by earlier starts, so the next read sees only the start caused by
        // the click below.
        while (Shadows.shadowOf(app).getNextStartedService() != null) {
            // earlier starts of the service
        }
        keepAlive.performClick();
        assertTrue(prefs.getBoolean("shakeWidgetSwitch", false));
        // Turning on the keep-alive row stores shakeWidgetSwitch, starts ClipboardService and then
        // asks about battery optimization; the dialog's positive button opens the system battery
        // optimization settings.
        assertEquals(ClipboardService.class.getName(),
                Shadows.shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(dialogText().contains("Battery optimization"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, AppRobot.nextStarted(screen).getAction());

        TwoStatePreference wordOfTheDay = rows.findPreference("DailyNotifications");
        assertTrue(wordOfTheDay.isChecked());
        // Turning word-of-the-day off and then on shows that its stored flag follows each click;
        // switching it on also raises a notification permission dialog.
        wordOfTheDay.performClick();
        assertFalse(prefs.getBoolean("wotdEnabled", true));
        wordOfTheDay.performClick();
        assertTrue(prefs.getBoolean("wotdEnabled", false));
        assertTrue(dialogText().contains("Notification Permission"));

        // The row is scrolled into view and the main looper settled before the click, so the row's
        // view is bound.
        rows.scrollToPreference("Gravity");
        AppRobot.settle();
        Preference position = rows.findPreference("Gravity");
        position.performClick();
        // Passing "Top" stores the Gravity.TOP constant under "gravity", and the row's summary
        // then shows the chosen text.
        position.callChangeListener("Top");
        assertEquals(Gravity.TOP, prefs.getInt("gravity", 0));
        assertEquals("Top", position.getSummary().toString());

        // Seek bar values are stored divided by ten: 8 becomes a window size of 0.8, and 3 below
        // becomes a font multiplier of 0.3. A window-size change also opens a popup preview for
        // the word "Test".
        rows.findPreference("windowSizeSeekBar").callChangeListener(8);
        assertEquals(0.8f, prefs.getFloat("windowSizeSeekBar", 0), 0.001f);
        assertEquals("Test", AppRobot.nextStarted(screen, PopupWord.class).getStringExtra("word"));
        rows.findPreference("FontSizeSeekBar").callChangeListener(3);
        assertEquals(0.3f, prefs.getFloat("fontSizeMultiplier", 0), 0.001f);

        rows.findPreference("chooseDicts").performClick();
        AppRobot.nextStarted(screen, DictionaryPlugins.class);
        rows.findPreference("formattedAnkiDef").performClick();
        // A single click on the formatted Anki row must turn Anki formatting on.
        assertTrue(SettingsProperties.isAnkiFormattingAllowed(screen));
        assertEquals("8022", rows.findPreference("AppVersionPref").getSummary().toString());
        rows.findPreference("changelog").performClick();
        assertTrue(dialogText().contains("Change Log"));

        // Both sync rows stay disabled, so the Drive setup is reached by calling RunActivity
        // directly with the restore flag set.
        assertFalse(rows.findPreference("noSync").isEnabled());
        assertFalse(rows.findPreference("resync").isEnabled());
        // Behind the gate, both rows open the Drive setup as a restore.
        RunActivity.runGoogleDriveSetup(screen, true);
        AppRobot.nextStarted(screen, GoogleDriveSetupActivity.class);
    }

    /**
     * Choosing "Dark" stores "DARK", recreates settings in the dark style, and makes screens
     * opened later from the drawer use the dark panes style. The light-by-day switch then picks
     * light or dark by comparing the clock with the chosen dark time.
     */
    @Test
    public void themeChoiceRecreatesSettingsAndLaterScreens_lightByDayFollowsTheChosenTime() throws Exception {
        AppRobot.firstRun();
        Search search = Robolectric.buildActivity(Search.class).setup().get();
        ActivityController<PreferencesActivity> screen = settings(search);
        assertEquals(R.style.preferenceTheme, themeOf(screen.get()));
        fragment(screen.get()).scrollToPreference("Theme");
        AppRobot.settle();
        // No theme is stored until one is chosen, yet settings already start in the light style.
        assertNull(SettingsProperties.getPreferences(search).getString("Theme", null));

        fragment(screen.get()).findPreference("Theme").callChangeListener("Dark");
        AppRobot.settle();
        assertEquals("DARK", SettingsProperties.getPreferences(search).getString("Theme", null));
        assertEquals(R.style.preferenceTheme_DARK, themeOf(screen.get()));
        assertEquals(R.style.AppTheme_Panes_DARK, themeOf(AppRobot.fromDrawer(search, R.id.history, History.class)));

        TimeZone zone = TimeZone.getDefault();
        try {
            // The device clock reads 12:00.
            int utc = (int) (Instant.now().getEpochSecond() / 60 % 1440);
            // utc is minutes past midnight UTC, and the offset, kept between -720 and 719 minutes,
            // moves that time to 720. At utc 600 the offset is floorMod(840, 1440) - 720 = 120, so
            // UTC+02:00 reads 12:00. At utc 1000 it is 440 - 720 = -280.
            int offset = Math.floorMod(720 - utc + 720, 1440) - 720;
            // This replaces the JVM-wide default zone, so the finally block restores the saved
            // zone even when an assertion fails.
            TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(offset * 60)));

            // The time row becomes visible only after the light-by-day switch is turned on.
            assertFalse(fragment(screen.get()).findPreference("lightdarkSwitchTime").isVisible());
            fragment(screen.get()).findPreference("lightdarkSwitch").performClick();
            AppRobot.settle();
            assertTrue(fragment(screen.get()).findPreference("lightdarkSwitchTime").isVisible());

            // At noon a dark time of 21:05 is still ahead, so settings and newly opened screens
            // use the light styles; the value is stored as HH:mm.
            pickDarkTime(screen, 21, 5);
            assertEquals("21:05", SettingsProperties.getPreferences(search).getString("lightdarkSwitchTime", null));
            assertEquals("At - 21:05", fragment(screen.get()).findPreference("lightdarkSwitchTime").getSummary().toString());
            assertEquals(R.style.preferenceTheme, themeOf(screen.get()));
            assertEquals(R.style.AppTheme_Panes, themeOf(AppRobot.fromDrawer(search, R.id.history, History.class)));

            // Moving the dark time to 11:30 puts noon after it, so the recreated settings take the
            // dark style.
            pickDarkTime(screen, 11, 30);
            assertEquals(R.style.preferenceTheme_DARK, themeOf(screen.get()));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Plugins open from Search only once: a second Search built afterwards starts nothing. The
     * rows then show the free build's limit of two enabled dictionaries, Wordnet included, and a
     * drag changes both the stored order and the Word tabs.
     */
    @Test
    public void dictionaryPluginsOpenOnceFromSearch_freeBuildKeepsTwoAndWordnet_dragOrdersWordsTabs() throws Exception {
        AppRobot.firstRun();
        Search search = Robolectric.buildActivity(Search.class).setup().get();
        DictionaryPlugins plugins = AppRobot.startNext(search, DictionaryPlugins.class);
        AppRobot.started(search, DictionaryPlugins.class);
        Search again = Robolectric.buildActivity(Search.class).setup().get();
        assertFalse(AppRobot.started(again, DictionaryPlugins.class));

        RecyclerView list = plugins.findViewById(R.id.dictPluginRecyclerView);
        // The list holds one row per DictionaryPluginEnum value.
        assertEquals(DictionaryPluginEnum.values().length, list.getAdapter().getItemCount());
        assertEquals("Enabled", status(list, 0));
        assertEquals("Disabled", status(list, 3));
        assertTrue(status(list, 6).contains("Play Store")); // a Livio dictionary, its app not installed

        button(list, 0).performClick();
        // Pressing Wordnet's button leaves it enabled and shows a toast instead.
        assertEquals("Wordnet can't be disabled", ShadowToast.getTextOfLatestToast());
        button(list, 3).performClick(); // Wikipedia
        assertEquals("Enabled", status(list, 3));
        button(list, 4).performClick(); // Cambridge: a third one
        // With Wordnet and Wikipedia enabled, a third request is refused with a toast; the row
        // stays Disabled, the cambridge flag stays false and wordnet stays true.
        assertEquals("Sorry only 2 dictionaries can be added in free version", ShadowToast.getTextOfLatestToast());
        assertEquals("Disabled", status(list, 4));
        SharedPreferences prefs = SettingsProperties.getPreferences(plugins);
        assertFalse(prefs.getBoolean("cambridge", false));
        assertTrue(prefs.getBoolean("wordnet", false));

        // Dragging row 0 past row 3 moves WordNet to index 3, and the three rows above it each
        // shift up by one, as the stored order shows.
        drag(list, 0, 3); // WordNet below Wikipedia
        assertEquals(Arrays.asList(DictionaryPluginEnum.URBANDICT, DictionaryPluginEnum.GOOGLE,
                DictionaryPluginEnum.WIKIPEDIA, DictionaryPluginEnum.WORDNET),
                Arrays.asList(SettingsProperties.getOrderedDictEnumArray(plugins)).subList(0, 4));
        assertEquals("WordNet", ((TextView) list.findViewHolderForAdapterPosition(3).itemView
                .findViewById(R.id.dict_heading)).getText().toString());

        Word word = Robolectric.buildActivity(Word.class, RunActivity.getOpenWordIntent(search, "apple")).setup().get();
        AppRobot.settle();
        ViewPager tabs = word.findViewById(R.id.viewPager);
        // The Word screen shows one tab per enabled dictionary in the stored order, so Wikipedia
        // now comes before Wordnet.
        assertEquals(Arrays.asList("WIKIPEDIA", "Wordnet"), Arrays.asList(
                tabs.getAdapter().getPageTitle(0).toString(), tabs.getAdapter().getPageTitle(1).toString()));
    }

    private static ActivityController<PreferencesActivity> settings(Search search) {
        ((NavigationView) search.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.settings, 0);
        ActivityController<PreferencesActivity> screen = Robolectric.buildActivity(PreferencesActivity.class,
                AppRobot.nextStarted(search, PreferencesActivity.class)).setup();
        AppRobot.settle();
        return screen;
    }

    private static SettingsFragment fragment(PreferencesActivity screen) {
        // The fragment is looked up on every call instead of being cached, because the theme test
        // reads it again after the screen is recreated.
        return (SettingsFragment) screen.getSupportFragmentManager().findFragmentByTag("settingsFragment");
    }

    private static String dialogText() {
        // Collects the text of the whole window of the most recently shown dialog; this fails if
        // no dialog has been shown.
        return AppRobot.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static int themeOf(Activity activity) {
        // Returns the theme resource the activity applied, for comparison with R.style values.
        return Shadows.shadowOf(activity).callGetThemeResId();
    }

    private static void pickDarkTime(ActivityController<PreferencesActivity> screen, int hour, int minute) {
        // Clicking the time row opens a TimePickerDialog, taken here as the latest dialog. The
        // time is set and confirmed with the positive button, and the looper is settled so the
        // choice is stored and settings can recreate.
        fragment(screen.get()).findPreference("lightdarkSwitchTime").performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRobot.settle();
    }

    private static String status(RecyclerView list, int position) {
        // The row is found through its view holder, so it must be laid out;
        // findViewHolderForAdapterPosition returns null for rows that are not.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.download_dict_message)).getText().toString();
    }

    private static View button(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.download_dict_btn);
    }

    /** Presses and holds a row, then drags it down past the target row and lets go. */
    private static void drag(RecyclerView list, int from, int to) {
        // Every event shares one down time t, and the event times advance so the move and up
        // events come after the hold.
        View row = list.findViewHolderForAdapterPosition(from).itemView;
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling one second on the main looper lets the long press fire and start the drag before
        // any move arrives.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View targetRow = list.findViewHolderForAdapterPosition(to).itemView;
        // The finger stops three quarters of the way down the target row and reaches it in
        // quarter-row steps. With 100 px rows starting at 0, moving row 0 to row 3 starts at 50
        // and passes 75, 100 and so on up to 375.
        float target = targetRow.getTop() + targetRow.getHeight() * 3 / 4f;
        for (float at = y; at <= target; at += row.getHeight() / 4f) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, at, 0));
            AppRobot.settle();
        }
        // Lifting at the target ends the drag, and the final settle lets the new order be stored.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, target, 0));
        AppRobot.settle();
    }
}
