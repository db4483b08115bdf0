/*
 * Robolectric tests cover the dictionary tabs that fetch definitions from outside the app, plus
 * translation of definitions. Local servers are started and their URLs written into the app's
 * static URL fields, so lookups hit them; each is stopped in a finally block. Tests open Word
 * screens through open(), find a plugin's fragment in the view pager with tab(), and wait on that
 * fragment's loaded definitions. Async tasks are sometimes run by hand against a tab to reproduce
 * answers that arrive late or after the screen is gone. Cached entries are checked after a server
 * stops, and the cache and history tables are read directly.
 */
package gaurav.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import gaurav.lookup.activities.BuyMeV2;
import gaurav.lookup.activities.Word;
import gaurav.lookup.adapters.DefAdapterTranslate;
import gaurav.lookup.adapters.DefinitionTranslateAdapter;
import gaurav.lookup.backgroundRunner.IAsyncTaskSupport;
import gaurav.lookup.backgroundRunner.LivioNetAsyncTask;
import gaurav.lookup.backgroundRunner.UDPluginAsyncTask;
import gaurav.lookup.backgroundRunner.YandexTranslateAsyncTask;
import gaurav.lookup.com.rmtheis.yandtran.translate.Translate;
import gaurav.lookup.constants.DictionaryPluginEnum;
import gaurav.lookup.database.CacheDB;
import gaurav.lookup.database.LearningDb;
import gaurav.lookup.models.Definition;
import gaurav.lookup.util.CacheService;
import gaurav.lookup.util.SettingsProperties;
import gaurav.lookup.webServices.UrbanDictionaryConsumer;
import gaurav.lookup.webServices.WebServicesConstants;
import standin.LivioDictionaryProvider;
import standin.TranslateServer;
import standin.UrbanDictionaryServer;

import java.util.ArrayList;
import java.util.List;

/** J8 Urban Dictionary tab, J9 Livio tabs, J10 translating definitions (paid). */
@RunWith(RobolectricTestRunner.class)
public class OnlineDictionariesTest {

    /**
     * The application context shared by the tests and helpers, for preferences, databases and
     * intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void firstRun() {
        AppRobot.firstRun();
    }

    @Test
    public void urbanDictionaryTabShowsTheApisEntries_andServesThemFromTheCacheWithTheServerStopped() throws Exception {
        UrbanDictionaryServer server = new UrbanDictionaryServer();
        // The consumer appends the term to this base, so lookups go to the local server rather
        // than the public API.
        WebServicesConstants.URL_URBAN_DICTIONARY = server.url() + "v0/define?term=";
        try {
            // Two words the server knows show their entries in the Urban Dictionary tab.
            assertTrue(loaded(open("yeet"), DictionaryPluginEnum.URBANDICT).contains("To throw something with great force."));
            assertTrue(loaded(open("sus"), DictionaryPluginEnum.URBANDICT).contains("That excuse sounds sus."));
            // In WordNet, not in Urban Dictionary: only the latter's tab says so, also when its answer
            // comes after the WordNet tab is on screen, as over a real network.
            Word book = open("book");
            Fragment unknown = tab(book, DictionaryPluginEnum.URBANDICT);
            // A second lookup for "book", started by hand against the tab once the screen has
            // settled, so its empty answer lands on a tab that is already showing.
            AsyncTask<?, ?, ?> late = new UDPluginAsyncTask(book, (IAsyncTaskSupport) unknown, "book",
                    new ArrayList<>()).execute();
            AppRobot.waitFor(() -> late.getStatus() == AsyncTask.Status.FINISHED);
            assertTrue(unknown.getView().findViewById(R.id.content_message).isShown());
            assertTrue(((IAsyncTaskSupport) unknown).getLoadedDefinitions().isEmpty());
            assertFalse(tab(book, DictionaryPluginEnum.WORDNET).getView().findViewById(R.id.content_message).isShown());
        } finally {
            server.stop();
        }
        // With no answer from the server the consumer gives no definitions.
        assertEquals(List.of(), new UrbanDictionaryConsumer("lol").consumeGsonData());
        // With the server stopped, "yeet" still loads from the cache, including this other sense
        // stored by the first lookup.
        assertTrue(loaded(open("yeet"), DictionaryPluginEnum.URBANDICT).contains("An exclamation of excitement."));
    }

    @Test
    public void livioTabShowsTheInstalledDictionarysHtml_cachesItAndRecordsTheLookup() {
        // Installing a package under the Livio plugin's name and registering
        // LivioDictionaryProvider under "<package>.DictionaryProvider" lets the app find the
        // dictionary.
        PackageInfo app = new PackageInfo();
        app.packageName = DictionaryPluginEnum.LIVIO_EN.getPackageName();
        Shadows.shadowOf(context.getPackageManager()).installPackage(app);
        ProviderInfo provider = new ProviderInfo();
        provider.authority = app.packageName + ".DictionaryProvider";
        Robolectric.buildContentProvider(LivioDictionaryProvider.class).create(provider);
        // Turns WordNet and Urban Dictionary off and the English Livio dictionary on, so the Livio
        // tab is the one under test.
        SettingsProperties.getPreferences(context).edit().putBoolean("wordnet", false)
                .putBoolean("isUDPluginEnabled", false).putBoolean("en_US", true).apply();

        for (String word : new String[]{"apple", "river"}) {
            Fragment tab = tab(open(word), DictionaryPluginEnum.LIVIO_EN);
            WebView page = tab.getView().findViewById(R.id.definitionWebPage);
            AppRobot.waitFor(() -> Shadows.shadowOf(page).getLastLoadDataWithBaseURL() != null);
            // The HTML is loaded with loadDataWithBaseURL, not from a URL, so it is read from that
            // shadow record.
            String html = Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data;
            assertTrue(html.contains("<p><b>" + word + "</b> <i>noun</i></p>"));
            try (CacheDB cache = new CacheDB(context); LearningDb history = new LearningDb(context)) {
                assertTrue(cache.doesCacheExists(word, CacheService.DataType.JSON, DictionaryPluginEnum.LIVIO_EN));
                // History stores titles capitalised, as in "Apple", so the match ignores case.
                assertTrue(history.getFullList().stream().anyMatch(entry -> word.equalsIgnoreCase(entry.getData())));
            }
        }

        // A word the provider lacks shows the tab's message, loads no page, and leaves nothing in
        // the cache.
        Fragment unknown = tab(open("qwzxv"), DictionaryPluginEnum.LIVIO_EN);
        AppRobot.waitFor(() -> unknown.getView().findViewById(R.id.content_message).isShown());
        ShadowWebView page = Shadows.shadowOf((WebView) unknown.getView().findViewById(R.id.definitionWebPage));
        assertNull(page.getLastLoadDataWithBaseURL());
        try (CacheDB cache = new CacheDB(context)) {
            assertFalse(cache.doesCacheExists("qwzxv"));
        }

        // The user has left the word screen when a later answer, with nothing found, reaches its tab.
        ActivityController<Word> left = Robolectric.buildActivity(Word.class,
                new Intent(context, Word.class).putExtra("word", "river")).setup();
        AppRobot.settle();
        Fragment gone = tab(left.get(), DictionaryPluginEnum.LIVIO_EN);
        // Takes the screen to destroyed before the late answer arrives. The test passes as long as
        // the task finishes without throwing.
        left.pause().stop().destroy();
        AsyncTask<?, ?, ?> late = new LivioNetAsyncTask(left.get(), (IAsyncTaskSupport) gone, "qwzxv", null, null)
                .execute("qwzxv");
        AppRobot.waitFor(() -> late.getStatus() == AsyncTask.Status.FINISHED);
    }

    @Test
    public void translateOpensTheUpgradeScreenInTheFreeBuild_behindItDefinitionsAreTranslatedWordByWord() {
        // French is chosen as the target language, and Urban Dictionary is turned off so the
        // WordNet tab is the one translated.
        SettingsProperties.getPreferences(context).edit().putBoolean("isUDPluginEnabled", false)
                .putString("langTrans", "FRENCH").apply();
        Word word = open("apple");
        Fragment tab = tab(word, DictionaryPluginEnum.WORDNET);
        waitForDefinitions(tab);
        // Drains intents from earlier screens so the next one read comes from the translate
        // button.
        while (Shadows.shadowOf(word).getNextStartedActivity() != null) {
            // stale intents of earlier screens
        }
        word.findViewById(R.id.translateBtn).performClick();
        // In the free build the button opens the upgrade screen rather than translating.
        assertEquals(BuyMeV2.class.getName(), AppRobot.nextStarted(word).getComponent().getClassName());

        TranslateServer server = new TranslateServer();
        // Static field, so every Translate call after this goes to the local server until it is
        // reassigned.
        Translate.SERVICE_URL = server.url();
        try {
            assertEquals("Pomme", translate(word, tab));
            // The translation runs word by word, so the French keeps the English word order and
            // the untranslated "crisp".
            assertTrue(AppRobot.texts(tab.getView())
                    .contains("Un rond fruit avec rouge, vert ou jaune peau et crisp blanche chair."));
            Word car = open("car");
            Fragment carTab = tab(car, DictionaryPluginEnum.WORDNET);
            waitForDefinitions(carTab);
            assertEquals("Voiture", translate(car, carTab));
            assertTrue(AppRobot.texts(carTab.getView()).contains("One de le separate carriages de un train."));
        } finally {
            server.stop();
        }
    }

    @Test
    public void translatingListsShowEachRowAtOnce_thenItsTranslation_orItsOwnTextWhenTranslationFails() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<Definition> rows = new ArrayList<>();
        // Both adapters share the rows list, which is cleared at the top of each loop so each
        // starts with one row.
        for (RecyclerView.Adapter<?> adapter : List.of(new DefAdapterTranslate(rows, screen, "Word", true),
                new DefinitionTranslateAdapter(rows, screen, "Word", true))) {
            rows.clear();
            rows.add(new Definition("apple", "A round fruit.", "noun", 1, "A round apple.", null));
            RecyclerView list = new RecyclerView(screen);
            list.setLayoutManager(new LinearLayoutManager(screen));
            TranslateServer server = new TranslateServer();
            Translate.SERVICE_URL = server.url();
            try {
                list.setAdapter(adapter);
                screen.setContentView(list);
                // RecyclerView creates its child views only on layout, so without the measure and
                // layout at 480 by 800 getChildAt(0) would be null.
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 800);
                // Bound without waiting for the translation server, whose answer comes after.
                assertEquals("noun\nA round fruit.\n", AppRobot.texts(list.getChildAt(0)));
                // Waits until the row shows the translated definition and usage that the server
                // returns, the usage after a bullet.
                AppRobot.waitFor(() -> AppRobot.texts(list.getChildAt(0))
                        .equals("noun\nA \u0917\u094b\u0932 \u092b\u0932.\n\u2022 A \u0917\u094b\u0932 apple.\n\n"));
            } finally {
                // Stopping the server before the rebind makes the next translation fail.
                server.stop();
            }
            // The row is bound again to a word without a type, and its translation fails.
            rows.set(0, new Definition("car", "A road vehicle.", null, 2, null, null));
            adapter.notifyDataSetChanged();
            AppRobot.settle();
            // With no type, no usage and a failed translation, the row shows only its own
            // definition.
            assertEquals("A road vehicle.\n", AppRobot.texts(list.getChildAt(0)));
        }
    }

    /** What the translate button does behind the paid check; returns the title it leaves. */
    private static String translate(Word word, Fragment tab) {
        // Captures the title so the wait below ends when the task changes it.
        CharSequence before = word.getTitle();
        new YandexTranslateAsyncTask(word, (IAsyncTaskSupport) tab)
                .execute(((IAsyncTaskSupport) tab).getLoadedDefinitions());
        AppRobot.waitFor(() -> !before.equals(word.getTitle()));
        AppRobot.settle();
        return word.getTitle().toString();
    }

    private Word open(String word) {
        Word activity = Robolectric.buildActivity(Word.class,
                new Intent(context, Word.class).putExtra("word", word)).setup().get();
        // Settles so the tabs' first lookups have started before callers search the pager.
        AppRobot.settle();
        return activity;
    }

    /**
     * Walks the pager's fragments and returns the first whose plugin matches. It fails the test
     * with AssertionError when none does.
     */
    private static Fragment tab(Word word, DictionaryPluginEnum plugin) {
        ViewPager pager = word.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            if (tab instanceof IAsyncTaskSupport && ((IAsyncTaskSupport) tab).getDictionaryPluginEnum() == plugin) {
                return tab;
            }
        }
        throw new AssertionError(plugin + " tab missing");
    }

    /** The texts the tab shows once its definitions have come. */
    private static String loaded(Word word, DictionaryPluginEnum plugin) {
        // Waits for definitions, then settles so the views bound from them are drawn before their
        // text is read.
        Fragment tab = tab(word, plugin);
        waitForDefinitions(tab);
        AppRobot.settle();
        return AppRobot.texts(tab.getView());
    }

    private static void waitForDefinitions(Fragment tab) {
        AppRobot.waitFor(() -> {
            List<?> definitions = ((IAsyncTaskSupport) tab).getLoadedDefinitions();
            // Null or empty means the tab's lookup has not delivered yet.
            return definitions != null && !definitions.isEmpty();
        });
    }
}
