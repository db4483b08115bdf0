/*
 * Backs up history, starred words, notes and two display settings to Drive and restores them: the
 * setup screen's sign-in, the daily receiver's upload, the restore offer on a fresh install, the
 * older comma-separated backup format, and the older DriveUpload screen with DriveService. Before
 * each test GoogleDriveUtil.DRIVE_ROOT_URL is pointed at a new DriveServer, and after each the
 * test account is cleared and the server stopped, so no account or file carries over. signIn hands
 * the sign-in activity's result back to the setup screen as Android would, and offer waits for the
 * restore dialog. Uploads and restores run in the background, so outcomes are awaited with
 * AppRobot.waitFor or settle.
 */
package gaurav.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.SignInStandInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import gaurav.lookup.activities.DriveUpload;
import gaurav.lookup.activities.GoogleDriveSetupActivity;
import gaurav.lookup.backup.GoogleDriveUtil;
import gaurav.lookup.database.LearningDb;
import gaurav.lookup.database.NotesDB;
import gaurav.lookup.database.StarredDB;
import gaurav.lookup.database.dto.HistoryDto;
import gaurav.lookup.preferences.PreferencesActivity;
import gaurav.lookup.recievers.DailyJobReceiver;
import gaurav.lookup.services.DriveService;
import gaurav.lookup.util.RunActivity;
import gaurav.lookup.util.SettingsProperties;
import standin.DriveServer;

/** J23 Drive backup (paid): the free build's refusal, then tried from behind the gate through the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DriveBackupTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new server per test, so drive.names() lists only files this test uploaded or put.
     */
    private DriveServer drive;

    @Before
    public void pointDriveAtTheStandIn() {
        drive = new DriveServer();
        // DRIVE_ROOT_URL is a static field, so it must be reassigned before each test to reach
        // this test's server.
        GoogleDriveUtil.DRIVE_ROOT_URL = drive.url();
    }

    @After
    public void signOut() {
        // Clearing the account makes a later test's sign-in fail unless it sets an account first,
        // which the second test relies on.
        GoogleSignIn.setTestAccount(null);
        drive.stop();
    }

    @Test
    public void dailyBackupOfOneInstallIsFoundAndRestoredOnAFreshInstall() throws Exception {
        // With false as its second argument, runGoogleDriveSetup starts no activity.
        RunActivity.runGoogleDriveSetup(app, false);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        try (LearningDb history = new LearningDb(app); StarredDB stars = new StarredDB(app);
             NotesDB notes = new NotesDB(app)) {
            history.insertWord("apple", 1000L);
            history.insertWord("pear", 2000L);
            stars.addStar("apple", 1500L);
            notes.addNote("Apple", "a fruit");
        }
        // as the settings screen stores them: the popup's place and the font size
        SettingsProperties.getPreferences(app).edit().putInt("gravity", Gravity.TOP)
                .putFloat("fontSizeMultiplier", 1.5f).commit();
        // Set before signIn so the sign-in activity returns an account.
        GoogleSignIn.setTestAccount("reader@example.com");
        GoogleDriveSetupActivity first = signIn();
        AppRobot.waitFor(first::isFinishing); // no earlier backup: nothing to offer
        assertTrue(SettingsProperties.getPreferences(app).getBoolean("isConnected", false));

        // The daily job uploads in the background; the stored last-backup data appears once the
        // upload is done.
        dailyJob();
        AppRobot.waitFor(() -> GoogleDriveUtil.getLastBackupData(app).isPresent());
        assertEquals(List.of("lookup_backup.json"), drive.names());
        Preference resync = resyncSetting();
        assertTrue(resync.getSummary().toString().startsWith("Last synced at "));
        assertFalse(resync.isEnabled()); // the free build offers no sync

        // The Drive file survives; only local databases and preferences are wiped.
        freshInstall();
        GoogleDriveSetupActivity second = signIn();
        AlertDialog offer = offer();
        assertTrue(AppRobot.texts(offer.getWindow().getDecorView()).contains("Previous backup found"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // Sync
        AppRobot.waitFor(second::isFinishing);
        try (LearningDb history = new LearningDb(app); StarredDB stars = new StarredDB(app);
             NotesDB notes = new NotesDB(app)) {
            // History words come back capitalised and in no set order, so they are sorted before
            // comparing; starred words keep their case.
            assertEquals(List.of("Apple", "Pear"), words(history.getFullList()).stream().sorted().collect(Collectors.toList()));
            assertEquals(List.of("apple"), words(stars.getStarList()));
            assertEquals("a fruit", notes.getNote("Apple"));
        }
        // Both defaults differ from the stored values, so equality proves they were restored
        // rather than defaulted.
        assertEquals(Gravity.TOP, SettingsProperties.getPreferences(app).getInt("gravity", Gravity.CENTER));
        assertEquals(1.5f, SettingsProperties.getPreferences(app).getFloat("fontSizeMultiplier", 0), 0);
    }

    @Test
    public void failedSignInStaysOpen_oldBackupIsRestored_nextDaysBackupUpdatesTheFile_cancelIsForGood() throws Exception {
        // Stars come before "###" and history after it, each comma-separated; this one restores
        // stars star1 and star2 and history entry Learn1.
        drive.put("Lookup_Backup", "star1,star2###learn1,"); // left by the app's older Drive backup

        GoogleDriveSetupActivity failed = signIn(); // nobody signs in
        // With no account the screen stays open, shows no offer, and the connected flag stays
        // false.
        AppRobot.settle();
        assertFalse(failed.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(SettingsProperties.getPreferences(app).getBoolean("isConnected", false));
        dailyJob();
        AppRobot.settle();
        // Not connected, so the daily job uploads nothing and only the old file remains.
        assertEquals(List.of("Lookup_Backup"), drive.names());

        GoogleSignIn.setTestAccount("reader@example.com");
        GoogleDriveSetupActivity setup = signIn();
        offer().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRobot.waitFor(setup::isFinishing);
        try (LearningDb history = new LearningDb(app); StarredDB stars = new StarredDB(app)) {
            assertEquals(List.of("star1", "star2"), words(stars.getStarList()).stream().sorted().collect(Collectors.toList()));
            assertEquals(List.of("Learn1"), words(history.getFullList()));
        }

        dailyJob();
        AppRobot.waitFor(() -> GoogleDriveUtil.getLastBackupData(app).isPresent());
        // Timestamp of the first upload, compared below to tell a new upload from a skipped one.
        long created = GoogleDriveUtil.getLastBackupData(app).get().getDateTime();
        try (StarredDB stars = new StarredDB(app)) {
            stars.addStar("kiwi", 3000L);
        }
        dailyJob(); // same day: already synced
        AppRobot.settle();
        assertEquals(created, GoogleDriveUtil.getLastBackupData(app).get().getDateTime());
        SettingsProperties.getPreferences(app).edit().putBoolean("driveSyncedForDay", false).apply(); // a new day
        dailyJob();
        // Polls until an upload newer than the first is recorded.
        AppRobot.waitFor(() -> GoogleDriveUtil.getLastBackupData(app).map(b -> b.getDateTime() > created).orElse(false));
        // The newer upload replaced the JSON file instead of adding another, and the old-format
        // file is left beside it.
        assertEquals(List.of("Lookup_Backup", "lookup_backup.json"), drive.names());

        freshInstall();
        GoogleDriveSetupActivity restore = signIn();
        offer().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRobot.waitFor(restore::isFinishing);
        try (StarredDB stars = new StarredDB(app)) {
            // The restore reads the newer JSON file, which holds both the added kiwi and the star
            // restored from the old format.
            assertTrue(stars.exists("kiwi"));
            assertTrue(stars.exists("star1"));
        }

        GoogleDriveSetupActivity declined = Robolectric.buildActivity(GoogleDriveSetupActivity.class).setup().get();
        declined.findViewById(R.id.noSync).performClick();
        // Declining finishes the screen at once and clears showDrivePopup, so the offer is not
        // shown again.
        assertTrue(declined.isFinishing());
        assertFalse(SettingsProperties.getPreferences(app).getBoolean("showDrivePopup", true));
    }

    @Test
    public void legacyDriveScreenAndServiceRunUpToThePlayServicesHost() throws Exception {
        ActivityController<DriveUpload> screen = Robolectric.buildActivity(DriveUpload.class).setup();
        screen.get().findViewById(R.id.loginDrive).performClick();
        AppRobot.settle(); // Play services are missing here: the connection fails and the screen says so
        assertFalse(SettingsProperties.getPreferences(app).getBoolean("isConnected", false));
        screen.pause().stop();
        // Leaving the screen starts DriveService.
        Intent sync = Shadows.shadowOf(screen.get()).getNextStartedService();
        assertEquals(DriveService.class.getName(), sync.getComponent().getClassName());
        screen.restart().resume().pause().stop(); // back to the screen and away again before the service is done
        Intent again = Shadows.shadowOf(screen.get()).getNextStartedService();
        // Both start intents are delivered to one service instance, as start ids 1 and 2.
        ServiceController<DriveService> service = Robolectric.buildService(DriveService.class, sync).create()
                .startCommand(0, 1).withIntent(again).startCommand(0, 2);
        // the timers try to connect every 3 s, a few times, and then stop trying
        long end = System.currentTimeMillis() + 40_000;
        long lastTry = System.currentTimeMillis();
        long tries = 0;
        // Counts "in Task" log lines as connection tries; the loop ends once at least one try
        // happened and none followed for 5 s, and fails if tries continue past 40 s.
        while (tries == 0 || System.currentTimeMillis() - lastTry < 5_000) {
            assertTrue("still trying to connect after " + tries + " tries", System.currentTimeMillis() < end);
            Thread.sleep(250);
            long now = ShadowLog.getLogsForTag("DRIVE_SERVICE").stream().filter(l -> l.msg.equals("in Task")).count();
            if (now != tries) {
                tries = now;
                lastTry = System.currentTimeMillis();
            }
        }
        // Destroyed so its timers do not run into later tests.
        service.destroy();
    }

    /** Sign-in through the sign-in stand-in, its answer handed back to the screen as Android does. */
    private GoogleDriveSetupActivity signIn() {
        GoogleDriveSetupActivity setup = Robolectric.buildActivity(GoogleDriveSetupActivity.class).setup().get();
        ((ViewGroup) setup.findViewById(R.id.loginDrive)).getChildAt(0).performClick();
        // The sign-in activity started for a result; running SignInStandInActivity with it
        // produces the result code and intent.
        Intent signIn = Shadows.shadowOf(setup).getNextStartedActivityForResult().intent;
        Activity host = Robolectric.buildActivity(SignInStandInActivity.class, signIn).setup().get();
        // Hands that result to the setup screen as its activity result, which is what completes or
        // fails the sign-in.
        Shadows.shadowOf(setup).receiveResult(signIn, Shadows.shadowOf(host).getResultCode(),
                Shadows.shadowOf(host).getResultIntent());
        return setup;
    }

    private AlertDialog offer() {
        // Reset first so a dialog from an earlier step is not taken as the offer; the offer
        // appears only after a background check of Drive.
        ShadowDialog.reset();
        AppRobot.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void dailyJob() {
        new DailyJobReceiver().onReceive(app, new Intent(app, DailyJobReceiver.class));
    }

    private Preference resyncSetting() {
        // settle lets the settings fragment attach before it is looked up by its tag.
        PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        AppRobot.settle();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentByTag("settingsFragment");
        return fragment.findPreference("resync");
    }

    /** A fresh install of the app: no databases, no preferences. */
    private void freshInstall() {
        // Deletes every database the app has created, by name.
        for (String db : app.databaseList()) {
            app.deleteDatabase(db);
        }
        // commit rather than apply, so the cleared preferences are written before the next step
        // reads them.
        SettingsProperties.getPreferences(app).edit().clear().commit();
    }

    private static List<String> words(List<HistoryDto> rows) {
        return rows.stream().map(HistoryDto::getData).collect(Collectors.toList());
    }
}
