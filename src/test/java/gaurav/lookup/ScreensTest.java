/*
 * Robolectric tests that build screens, click their views, and then check titles, listed items,
 * started intents and theme resources. Several tests call AppRobot.firstRun first and then open
 * screens from a Search screen's drawer. The theme tests write the "Theme" preference before each
 * build, because a screen reads it when it is created. Private helpers share the work: themed runs
 * one intent through light, dark and amoled, popup builds a word popup for "apple", and camel
 * turns a layout resource name into the name of its generated binding class.
 */
package gaurav.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import gaurav.lookup.activities.AboutMe;
import gaurav.lookup.activities.AnkiDataEntryActivity;
import gaurav.lookup.activities.BgServiceHelp;
import gaurav.lookup.activities.BuyMeV2;
import gaurav.lookup.activities.DictionaryPlugins;
import gaurav.lookup.activities.FullScreenAdActivity;
import gaurav.lookup.activities.GoogleDriveSetupActivity;
import gaurav.lookup.activities.History;
import gaurav.lookup.activities.HowToUseActivity;
import gaurav.lookup.activities.IntroActivity;
import gaurav.lookup.activities.Notes;
import gaurav.lookup.activities.PopupWord;
import gaurav.lookup.activities.Search;
import gaurav.lookup.activities.ShakeExpostion;
import gaurav.lookup.activities.TestBed;
import gaurav.lookup.constants.Themes;
import gaurav.lookup.preferences.PreferencesActivity;
import gaurav.lookup.recievers.DailyJobReceiver;
import gaurav.lookup.util.RunActivity;
import gaurav.lookup.util.SessionServiceHelper;
import gaurav.lookup.util.SettingsProperties;
import gaurav.lookup.util.Utilities;

/** J17 the upgrade screen and its sale, J18 the other screens, and every screen in the three themes. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Opens the upgrade screen from the drawer. It then stores a sale window running from
     * yesterday to tomorrow and counts which newly built screens open the upgrade screen on their
     * own.
     */
    @Test
    public void upgradeScreenListsFeaturesAndLinksToTheStore_saleShowsOnceOnSearchAndOnceOnPopup() throws Exception {
        AppRobot.firstRun();
        Search search = Robolectric.buildActivity(Search.class).setup().get();
        BuyMeV2 buy = AppRobot.fromDrawer(search, R.id.clippy, BuyMeV2.class);
        assertEquals("Go Pro", buy.getTitle().toString());
        RecyclerView features = buy.findViewById(R.id.advtRecyclerView);
        // The features list must hold exactly four rows, and one of them must read "No ads".
        assertEquals(4, features.getAdapter().getItemCount());
        assertTrue(AppRobot.texts(features).contains("No ads"));
        buy.findViewById(R.id.buy_fab).performClick();
        assertEquals("market://details?id=gaurav.lookuppro", AppRobot.nextStarted(buy).getDataString());

        // Promo dates are stored as day strings in this pattern; 86,400,000 ms is one day, so the
        // window starts yesterday and ends tomorrow.
        SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy");
        long now = System.currentTimeMillis();
        SettingsProperties.getPreferences(search).edit().putString("PROMO_PERC", "30%")
                .putString("PROMO_START", day.format(new Date(now - 86_400_000L)))
                .putString("PROMO_END", day.format(new Date(now + 86_400_000L))).apply();
        // The return value is not used; this call runs against the first Search before any Search
        // is built inside the sale window.
        AppRobot.started(search, BuyMeV2.class);
        Search sale = Robolectric.buildActivity(Search.class).setup().get();
        // The first Search built inside the sale window opens the upgrade screen, and that
        // screen's title carries the stored percentage.
        assertEquals("Sale! Upto 30% off!", AppRobot.startNext(sale, BuyMeV2.class).getTitle().toString());
        // A second Search in the same window opens nothing, so the sale shows once per Search; the
        // two popups below follow the same once-only rule for the popup screen.
        assertFalse(AppRobot.started(Robolectric.buildActivity(Search.class).setup().get(), BuyMeV2.class));
        assertTrue(AppRobot.started(popup(search), BuyMeV2.class));
        assertFalse(AppRobot.started(popup(search), BuyMeV2.class));

        // Removing the Search shown-flag re-arms it, but the end date moves to yesterday, so the
        // check below shows that an expired window alone keeps the sale hidden.
        SettingsProperties.getPreferences(search).edit().remove("SALE_PROMO_DISPLAYED_SEARCH")
                .putString("PROMO_END", day.format(new Date(now - 86_400_000L))).apply();
        assertFalse(AppRobot.started(Robolectric.buildActivity(Search.class).setup().get(), BuyMeV2.class));
    }

    /**
     * Opens About, Help and the community link from the drawer and builds the other info screens
     * directly. It then presses each TestBed button to see the intent, permission request or
     * broadcast that button produces.
     */
    @Test
    public void aboutHelpAndCommunityFromTheDrawer_infoScreensShow_testBedButtonsRunTheirJobs() throws Exception {
        AppRobot.firstRun();
        Search search = Robolectric.buildActivity(Search.class).setup().get();
        AboutMe about = AppRobot.fromDrawer(search, R.id.aboutme, AboutMe.class);
        about.findViewById(R.id.linkedin).performClick();
        assertTrue(AppRobot.nextStarted(about).getDataString().startsWith("https://www.linkedin.com/"));
        about.findViewById(R.id.gmail).performClick();
        assertTrue(AppRobot.nextStarted(about).getDataString().startsWith("mailto:"));

        HowToUseActivity help = AppRobot.fromDrawer(search, R.id.helpBG, HowToUseActivity.class);
        assertEquals("Help", ((TextView) help.findViewById(R.id.main_heading)).getText().toString());
        WebView page = help.findViewById(R.id.content_webview);
        // Help loads a fixed page anchor into its WebView by URL, while the background-service
        // help below loads inline data that is checked by its text.
        assertEquals("https://dictionary-help.example/html/lookup.html#howTo", Shadows.shadowOf(page).getLastLoadedUrl());
        help.findViewById(R.id.back_button).performClick();
        // The back button finishes the help screen instead of starting another one.
        assertTrue(help.isFinishing());

        ((NavigationView) search.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.redditCommunity, 0);
        assertEquals("https://www.reddit.com/r/lookupDictionary/", AppRobot.nextStarted(search).getDataString());

        BgServiceHelp service = Robolectric.buildActivity(BgServiceHelp.class).setup().get();
        assertEquals("Background service", ((TextView) service.findViewById(R.id.main_heading)).getText().toString());
        WebView servicePage = service.findViewById(R.id.content_webview);
        assertTrue(Shadows.shadowOf(servicePage).getLastLoadDataWithBaseURL().data.contains("Close Clippy"));
        assertTrue(AppRobot.texts(Robolectric.buildActivity(ShakeExpostion.class).setup().get()).contains("Quick search"));
        assertFalse(Robolectric.buildActivity(FullScreenAdActivity.class).setup().get().isFinishing()); // no ad to show

        TestBed testBed = Robolectric.buildActivity(TestBed.class).setup().get();
        testBed.findViewById(R.id.openDriveActivity).performClick();
        AppRobot.nextStarted(testBed, GoogleDriveSetupActivity.class);
        testBed.findViewById(R.id.intro_activity).performClick();
        // The intro must arrive with TEST_MODE set to true; the read uses false as its default, so
        // a missing extra fails the check.
        assertTrue(AppRobot.nextStarted(testBed, IntroActivity.class).getBooleanExtra("TEST_MODE", false));
        testBed.findViewById(R.id.pushToAnki).performClick();
        // The Anki button requests this permission; the test reads the first entry of the most
        // recent permission request.
        assertEquals("com.fennovex.anki.permission.READ_WRITE_DATABASE",
                Shadows.shadowOf(testBed).getLastRequestedPermission().requestedPermissions[0]);
        testBed.findViewById(R.id.triggerBroadcast).performClick();
        // The click must not store todaysWord itself. What is checked instead is a sent broadcast
        // whose component names DailyJobReceiver, and intents without a component are skipped so
        // getClassName is never called on null.
        assertFalse(SettingsProperties.getPreferences(testBed).contains("todaysWord"));
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(
                i -> i.getComponent() != null && DailyJobReceiver.class.getName().equals(i.getComponent().getClassName())));
    }

    /**
     * Checks each screen in all three themes, using the intents RunActivity builds for "apple".
     * The popup and Anki entry screens use the popups style family, not the main app styles.
     */
    @Test
    public void searchWordAndPopupScreensTakeTheChosenTheme() throws Exception {
        AppRobot.firstRun();
        Context c = RuntimeEnvironment.getApplication();
        // Each array lists the expected style for light, dark and amoled, in the order themed
        // applies them.
        int[] main = {R.style.AppTheme, R.style.AppTheme_DARK, R.style.AppTheme_AMOLED};
        int[] popups = {R.style.popups, R.style.popups_dark, R.style.popups_amoled};
        themed(new Intent(c, Search.class), R.id.AutoComplete, main);
        themed(RunActivity.getOpenWordIntent(c, "apple"), R.id.viewPager, main);
        themed(RunActivity.getOpenPopUpIntent(c, "apple"), R.id.viewPager, popups);
        // The Anki entry screen is given the word together with a session started on the in-memory
        // session service.
        themed(new Intent(c, AnkiDataEntryActivity.class).putExtra("word", "apple")
                .putExtra("SESSION_ID", SessionServiceHelper.getInMemorySessionService().startSession()),
                R.id.custom_definitions, popups);
    }

    /**
     * List, note and settings screens each have their own style family, and each is given the
     * extras it needs in order to open.
     */
    @Test
    public void listNoteAndSettingsScreensTakeTheChosenTheme() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        themed(new Intent(c, History.class).putExtra("Source", "History"), R.id.historyList,
                R.style.AppTheme_Panes, R.style.AppTheme_Panes_DARK, R.style.AppTheme_Panes_AMOLED);
        themed(new Intent(c, Notes.class).putExtra("word", "apple").putExtra("from", "wordAct"), R.id.noteEditText,
                R.style.notes, R.style.notes_dark, R.style.notes_amoled);
        themed(new Intent(c, PreferencesActivity.class), R.id.recycler_view,
                R.style.preferenceTheme, R.style.preferenceTheme_DARK, R.style.preferenceTheme_AMOLED);
        themed(new Intent(c, DictionaryPlugins.class), R.id.dictPluginRecyclerView,
                R.style.AppTheme, R.style.AppTheme_DARK, R.style.AppTheme_AMOLED);
    }

    /**
     * All full-screen info screens share one style family, so the same three styles are checked
     * for each of them.
     */
    @Test
    public void fullScreenInfoScreensTakeTheChosenTheme() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        int[] full = {R.style.fullScreen_theme, R.style.fullScreen_theme_dark, R.style.fullScreen_theme_amoled};
        themed(new Intent(c, AboutMe.class).putExtra("exposition", "about"), R.id.linkedin, full);
        themed(new Intent(c, BuyMeV2.class), R.id.advtRecyclerView, full);
        themed(new Intent(c, HowToUseActivity.class), R.id.content_webview, full);
        themed(new Intent(c, BgServiceHelp.class), R.id.content_webview, full);
        themed(new Intent(c, GoogleDriveSetupActivity.class), R.id.loginDrive, full);
        themed(new Intent(c, TestBed.class), R.id.syncFromDrive, full);
    }

    /**
     * For each main theme, every field of R.layout is matched to a generated binding class and
     * inflated through that class's static inflate method, so any layout that fails to inflate in
     * any theme fails this test.
     */
    @Test
    public void everyLayoutBindingBindsItsLayoutInEachTheme() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (int style : new int[]{R.style.AppTheme, R.style.AppTheme_DARK, R.style.AppTheme_AMOLED}) {
            LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, style));
            int bound = 0;
            for (Field layout : R.layout.class.getFields()) {
                Class<?> binding;
                try {
                    // The binding class name comes from the layout name; for example, a layout
                    // activity_search maps to gaurav.lookup.databinding.ActivitySearchBinding.
                    binding = Class.forName("gaurav.lookup.databinding." + camel(layout.getName()) + "Binding");
                } catch (ClassNotFoundException e) {
                    continue; // a library layout, or one of ours that no binding names
                }
                // The parent is made from the themed context and passed with attachToParent false,
                // so layout params resolve without the view being added.
                ViewGroup parent = new FrameLayout(inflater.getContext());
                // inflate is static, which is why invoke gets a null receiver.
                ViewBinding view = (ViewBinding) binding
                        .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                        .invoke(null, inflater, parent, false);
                assertNotNull(layout.getName(), view.getRoot());
                bound++;
            }
            // Exactly 31 layouts must bind in every theme, so adding or removing a layout that has
            // a binding means changing this number.
            assertEquals(31, bound);
        }
    }

    /** Starts the screen with light, dark and amoled chosen: its theme, its layout and its window colour. */
    private static void themed(Intent intent, int viewInLayout, int... styles) throws Exception {
        // The intent must name an explicit component, because the activity class is loaded from
        // that class name. styles must hold three entries, in light, dark, amoled order, to line
        // up with the arrays below.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        int[] backgrounds = {R.color.window_light, R.color.window_dark, R.color.window_amoled};
        Themes[] themes = {Themes.LIGHT, Themes.DARK, Themes.AMOLED};
        for (int k = 0; k < 3; k++) {
            // The enum name is stored under "Theme" before each build; apply updates the in-memory
            // preferences at once, so the screen built next reads the new value.
            SettingsProperties.getPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("Theme", themes[k].name()).apply();
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            // Reads the theme resource the activity applied; the message names the screen and the
            // theme, so a failing case is easy to identify.
            assertEquals(type.getSimpleName() + " " + themes[k], styles[k], (int) Shadows.shadowOf(screen).callGetThemeResId());
            assertNotNull(type.getSimpleName(), screen.findViewById(viewInLayout));
            // In the built screen's theme, the window background attribute must resolve to the
            // same colour as the matching window colour resource.
            assertEquals(screen.getColor(backgrounds[k]), Utilities.getColorForAttr(screen, R.attr.windowBgColor));
        }
    }

    private static PopupWord popup(Context context) {
        // Builds a fresh popup word screen for "apple" on each call, from the same intent
        // RunActivity gives other callers.
        return Robolectric.buildActivity(PopupWord.class, RunActivity.getOpenPopUpIntent(context, "apple")).setup().get();
    }

    /**
     * Capitalises the first letter of each underscore-separated part and joins the parts, so
     * "list_item_dict" becomes "ListItemDict". Every part must be non-empty, because its first
     * character is read.
     */
    private static String camel(String name) {
        StringBuilder out = new StringBuilder();
        for (String part : name.split("_")) {
            out.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return out.toString();
    }
}
