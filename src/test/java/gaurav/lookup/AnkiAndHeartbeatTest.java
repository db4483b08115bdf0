/*
 * Robolectric tests that drive the app through AppRobot. The first walks the flash-card flow
 * through each state of the card app: not installed, installed with plain and then HTML
 * definitions, duplicates, bulk export of history from TestBed, and removal. It checks dialogs,
 * toasts and started intents in that order, because each step leaves state for the next. The
 * second points the heartbeat client at a local HeartbeatServer and checks the JSON each TestBed
 * click sends.
 */
package gaurav.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.fennovex.anki.api.AddContentApi;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import gaurav.lookup.activities.AnkiDataEntryActivity;
import gaurav.lookup.activities.TestBed;
import gaurav.lookup.activities.Word;
import gaurav.lookup.database.LearningDb;
import gaurav.lookup.services.impl.HermesServiceImpl;
import gaurav.lookup.util.SettingsProperties;
import standin.HeartbeatServer;

/** J11 Anki flash cards from a definition tab and TestBed; J24 the device heartbeat. */
@RunWith(RobolectricTestRunner.class)
public class AnkiAndHeartbeatTest {

    /**
     * Package of the card app: used in the store link, for the fake install and removal, and as
     * the prefix of its database permission.
     */
    private static final String ANKI = "com.fennovex.anki";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void ankiButtonOffersTheStoreWithoutTheApp_savesEachWordOnce_sharesWhenTheAppIsGone() throws Exception {
        SettingsProperties.getPreferences(app).edit().putBoolean("isUDPluginEnabled", false).commit(); // WordNet tab only
        // Runs the splash screen first so the search data exists before Word opens.
        AppRobot.firstRun();
        Word word = Robolectric.buildActivity(Word.class, new Intent(app, Word.class).putExtra("word", "apple")).setup().get();
        AppRobot.settle();

        word.findViewById(R.id.addToAnki).performClick();
        // With the package absent, the button shows an install prompt rather than the entry
        // screen.
        AlertDialog store = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppRobot.texts(store.getWindow().getDecorView()).contains("Anki Flashcards is not installed"));
        store.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRobot.settle();
        // lastStarted drains the started queue, so later checks see only new intents.
        assertEquals("market://details?id=" + ANKI, lastStarted(word, Intent.ACTION_VIEW).getDataString());

        PackageInfo anki = new PackageInfo();
        anki.packageName = ANKI;
        Shadows.shadowOf(app.getPackageManager()).installPackage(anki);
        // Granting the permission up front keeps the entry screen from asking for it, which the
        // null-dialog check below relies on.
        Shadows.shadowOf(app).grantPermissions(ANKI + ".permission.READ_WRITE_DATABASE");
        // Clears the install prompt so that getLatestDialog sees only dialogs shown from here on.
        ShadowDialog.reset();
        AnkiDataEntryActivity plain = ankiEntry(word);
        assertTrue(ShadowDialog.getLatestDialog() == null);
        assertTrue(text(plain).startsWith("1. ")); // the Anki setting is off: plain text
        plain.findViewById(R.id.save).performClick();
        assertEquals("Added Apple to Anki Learning", ShadowToast.getTextOfLatestToast());

        SettingsProperties.getPreferences(app).edit().putBoolean("formattedAnkiDef", true).commit();
        AnkiDataEntryActivity html = ankiEntry(word);
        assertTrue(text(html).startsWith("<ul><li><b>"));
        html.findViewById(R.id.save).performClick();
        // Saving the same word again reports a duplicate instead of adding a second card.
        assertEquals("Apple is already added to Anki Learning", ShadowToast.getTextOfLatestToast());
        // Reads back through the card API that saving created the Learning deck and the
        // lookup.anki model.
        AddContentApi api = new AddContentApi(app);
        assertTrue(api.getDeckList().containsValue("Learning"));
        assertTrue(api.getModelList().containsValue("lookup.anki"));

        // The try block closes the database before TestBed reads the history.
        try (LearningDb history = new LearningDb(app)) {
            history.insertWord("apple", 1000L);
            history.insertWord("happy", 2000L);
        }
        TestBed testBed = Robolectric.buildActivity(TestBed.class).setup().get();
        testBed.findViewById(R.id.pushToAnki).performClick();
        // showedToast looks at every toast shown, so both messages are found whichever came last.
        assertTrue(ShadowToast.showedToast("Added Happy to Anki Test"));
        assertTrue(ShadowToast.showedToast("Apple is already added to Anki Test"));

        Shadows.shadowOf(app.getPackageManager()).removePackage(ANKI);
        AnkiDataEntryActivity noApp = ankiEntry(word);
        noApp.findViewById(R.id.save).performClick();
        // With the package gone, saving falls back to a share intent carrying the word as subject
        // and, with the formatted setting still on, the HTML list as text.
        Intent share = lastStarted(noApp, Intent.ACTION_SEND);
        assertEquals("Apple", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("<ul><li><b>"));
    }

    @Test
    public void testBedSendsEachHeartbeatWithThePushTokenToTheBackend() {
        HeartbeatServer backend = new HeartbeatServer();
        // Points the heartbeat client at the local server for this test.
        HermesServiceImpl.HERMES_URL = backend.url() + "api/";
        try {
            // A preference set here must come back inside each heartbeat's metadata.
            SettingsProperties.getPreferences(app).edit().putString("Theme", "DARK").commit();
            TestBed testBed = Robolectric.buildActivity(TestBed.class).setup().get();
            testBed.findViewById(R.id.sendToHermes).performClick();
            testBed.findViewById(R.id.sendToHermes).performClick();
            // waitFor keeps the main looper running until the server has received both.
            AppRobot.waitFor(() -> backend.heartbeats().size() == 2);

            String token = FirebaseMessaging.getInstance().getToken().getResult();
            List<JsonObject> heartbeats = backend.heartbeats();
            for (JsonObject heartbeat : heartbeats) {
                assertEquals(token, heartbeat.get("cloudMessageId").getAsString());
                assertEquals(Build.MODEL, heartbeat.get("deviceName").getAsString());
                assertEquals(String.valueOf(Build.VERSION.SDK_INT), heartbeat.get("osVersion").getAsString());
                // metadata arrives as a JSON string, so it is parsed a second time.
                JsonObject metadata = JsonParser.parseString(heartbeat.get("metadata").getAsString()).getAsJsonObject();
                assertEquals("DARK", metadata.getAsJsonObject("preferences").get("Theme").getAsString());
                assertEquals(false, metadata.get("isProApp").getAsBoolean());
            }
        } finally {
            backend.stop();
        }
    }

    /** Clicks the tab's Anki button and opens the card entry screen it starts. */
    private static AnkiDataEntryActivity ankiEntry(Word word) throws ClassNotFoundException {
        word.findViewById(R.id.addToAnki).performClick();
        return AppRobot.startNext(word);
    }

    private static String text(AnkiDataEntryActivity entry) {
        return ((EditText) entry.findViewById(R.id.custom_definitions)).getText().toString();
    }

    /** The last intent with this action that the activity started. */
    private static Intent lastStarted(android.app.Activity from, String action) {
        // Reads every queued intent so the queue ends empty; the last match wins, and null means
        // none matched.
        Intent found = null;
        Intent next;
        while ((next = Shadows.shadowOf(from).getNextStartedActivity()) != null) {
            if (action.equals(next.getAction())) {
                found = next;
            }
        }
        return found;
    }
}
