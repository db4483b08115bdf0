/*
 * Exercises the app's background work under Robolectric: the clipboard service that opens the word
 * popup on copy and keeps a foreground notification, the daily receiver that posts a
 * word-of-the-day notification, and the review notification raised after enough lookups. setUp
 * takes the fresh application and its shadowed NotificationManager for each test, and every check
 * reads what the app started or posted through those shadows. startClipboardService expects a
 * ClipboardService start already recorded, as after AppRobot.firstRun, and builds the service from
 * that same intent. The daily tests call the receiver directly and use nextDay to make it treat
 * the current day as a new one.
 */
package gaurav.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import gaurav.lookup.activities.AboutMe;
import gaurav.lookup.activities.PopupWord;
import gaurav.lookup.activities.Search;
import gaurav.lookup.database.StarredDB;
import gaurav.lookup.database.WordnetDB;
import gaurav.lookup.models.WOTDModel;
import gaurav.lookup.recievers.DailyJobReceiver;
import gaurav.lookup.services.ClipboardJobService;
import gaurav.lookup.services.ClipboardService;
import gaurav.lookup.util.HistoryService;
import gaurav.lookup.util.SettingsProperties;

/** J19 popup on copy and the Clippy notification, J20 word of the day, J21 review prompt. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    private Application app;
    private ShadowApplication shadowApp;
    private NotificationManager manager;
    /**
     * Reassigned in setUp because Robolectric gives each test a new application, so shadows from
     * an earlier test would see none of this test's activity.
     */
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = shadowOf(manager);
    }

    @Test
    public void copiedTextOpensThePopup_keepAliveShowsClippy_whoseActionsOpenSearchAndCloseIt() throws Exception {
        AppRobot.firstRun();
        SettingsProperties.getPreferences(app).edit().putBoolean("shakeWidgetSwitch", true).apply();
        // Timer threads alive before the service starts; the difference after the start is the set
        // of threads the service itself created, checked later to end with it.
        Set<Thread> timers = timerThreads();
        ServiceController<ClipboardService> controller = startClipboardService();
        Set<Thread> serviceTimers = timerThreads();
        serviceTimers.removeAll(timers);
        ClipboardService service = controller.get();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

        // Surrounding spaces and the newline are dropped before the popup gets the word, as the
        // next assertion shows.
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", "  serene \n"));
        assertEquals("serene", popupWord());
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", "abate")); // within a second: one copy, one popup
        assertNull(shadowApp.getNextStartedActivity());
        // Advancing the main looper a full second puts the next copy outside the one-second
        // window, so it counts as a new copy.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", "Diligent"));
        assertEquals("Diligent", popupWord());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A URI clip carries no text, so no popup is started for it.
        clipboard.setPrimaryClip(ClipData.newRawUri("image", Uri.parse("content://images/1")));
        assertNull(shadowApp.getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // With clipboardSwitch off the service still runs, but copies no longer open the popup.
        SettingsProperties.getPreferences(app).edit().putBoolean("clipboardSwitch", false).apply();
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", "frugal"));
        assertNull(shadowApp.getNextStartedActivity());

        // The service's foreground notification, posted with id 2; its first action opens Search
        // and its second stops the service.
        Notification clippy = shadowOf(service).getLastForegroundNotification();
        assertEquals(2, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("Open Look up", clippy.actions[0].title.toString());
        clippy.actions[0].actionIntent.send();
        assertEquals(Search.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());

        assertEquals("Close Clippy", clippy.actions[1].title.toString());
        clippy.actions[1].actionIntent.send();
        // Runs the work the close action posted before its toast, setting and stopped service are
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("under \"Keep the background service alive\""));
        assertFalse(SettingsProperties.isBackgroundServiceAllowed(app));
        assertEquals(ClipboardService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        controller.destroy();
        // Polls because the timer threads end on their own schedule after the service is
        // destroyed.
        AppRobot.waitFor(() -> serviceTimers.stream().noneMatch(Thread::isAlive)); // its hourly timer ends with it
        ClipboardService restarted = startClipboardService().get();
        // With the background service no longer allowed, a new start posts no foreground
        // notification and id 2 stays absent.
        assertNull(shadowOf(restarted).getLastForegroundNotification());
        assertNull(notifications.getNotification(2));

        ClipboardJobService job = Robolectric.buildService(ClipboardJobService.class).create().get();
        assertFalse(job.onStartJob(null)); // done once it has started the service: no timeout stops it
        assertEquals(ClipboardService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void wordOfTheDayIsPostedOncePerDay_tapOpensThePopup_sameWordOnSearch_starredWordsToo_settingTurnsItOff()
            throws Exception {
        AppRobot.firstRun();
        startClipboardService(); // its hourly timer task runs the daily job at once
        // The timer task runs off the main thread, so the test polls until notification id 1
        // appears.
        AppRobot.waitFor(() -> notifications.getNotification(1) != null);
        // The word stored in preferences is the one the notification must show as its title.
        String word = SettingsProperties.getWotdModelFromPreferences(app).get().getWord();
        Notification posted = notifications.getNotification(1);
        assertEquals(word, posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        try (WordnetDB wordnet = new WordnetDB(app)) {
            // The notification text is the first WordNet definition of that word.
            assertEquals(wordnet.getDefinition(word).get(0).getDEFINITIONS(),
                    posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
        // Reads the intent the tap would fire without sending it: PopupWord with the word as the
        // "word" extra.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(PopupWord.class.getName(), tap.getComponent().getClassName());
        assertEquals(word, tap.getCharSequenceExtra("word").toString());
        Search search = Robolectric.buildActivity(Search.class).setup().get();
        assertEquals(word, ((TextView) search.findViewById(R.id.TodayWord)).getText().toString());

        // Clears the posted notification so a repost would be visible; the stored date is still
        // today, so the daily job posts nothing.
        manager.cancelAll();
        dailyJob();
        assertNull(notifications.getNotification(1)); // once a day

        try (StarredDB starred = new StarredDB(app)) {
            starred.addStar("petrichor", System.currentTimeMillis());
        }
        String title = "";
        // Each pass moves the stored date back a day and runs the job; the 60-day bound ends the
        // loop if the starred word is never chosen, and the assertion below then fails with the
        // last title.
        for (int day = 0; day < 60 && !title.contains("petrichor"); day++) {
            nextDay();
            dailyJob();
            title = notifications.getNotification(1).extras.getCharSequence(Notification.EXTRA_TITLE).toString();
        }
        assertTrue(title, title.contains("petrichor") && title.contains("(from your Starred Words)"));
        // A starred pick shows this fixed prompt instead of a definition.
        assertEquals("Tap the notification to know more.",
                notifications.getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        manager.cancelAll();
        // With wotdEnabled off the job posts nothing even on a new day.
        SettingsProperties.getPreferences(app).edit().putBoolean("wotdEnabled", false).apply();
        nextDay();
        dailyJob();
        assertNull(notifications.getNotification(1));
    }

    @Test
    public void reviewIsAskedAtFiftyLookups_rateNowOpensTheStore_nopeStopsItForAWhile() throws Exception {
        // Saves 49 lookups, one short of the threshold.
        for (int i = 1; i < 50; i++) {
            HistoryService.saveInHistory("word" + i, app);
        }
        // Opening a screen is when the lookup count is checked; at 49 no notification is posted.
        openAScreen();
        assertEquals(0, notifications.size());

        HistoryService.saveInHistory("word50", app);
        openAScreen();
        Notification review = notifications.getAllNotifications().get(0);
        assertEquals("Over 50 words looked up!", review.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Rate now", review.actions[0].title.toString());
        // Rate now starts a view intent for the store listing and removes the notification.
        review.actions[0].actionIntent.send();
        ShadowLooper.idleMainLooper();
        Intent store = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=gaurav.lookup", store.getDataString());
        assertEquals(0, notifications.size());

        // Rating does not stop later prompts: the next screen opening posts the review again.
        openAScreen();
        review = notifications.getAllNotifications().get(0);
        assertEquals("Nope", review.actions[1].title.toString());
        review.actions[1].actionIntent.send();
        ShadowLooper.idleMainLooper();
        assertEquals(0, notifications.size());
        assertNull(shadowApp.getNextStartedActivity());
        // After Nope, even 100 lookups bring no new prompt.
        for (int i = 51; i <= 100; i++) {
            HistoryService.saveInHistory("word" + i, app);
        }
        openAScreen();
        assertEquals(0, notifications.size());
    }

    /**
     * Builds the service from the recorded start intent so it sees the same extras, then creates
     * and starts it with start id 1 as the system would.
     */
    private ServiceController<ClipboardService> startClipboardService() {
        Intent started = shadowApp.getNextStartedService();
        assertNotNull(started);
        assertEquals(ClipboardService.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(ClipboardService.class, started).create().startCommand(0, 1);
    }

    /**
     * java.util.Timer names its threads "Timer-" plus a number by default, so this collects every
     * running timer thread.
     */
    private static Set<Thread> timerThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    /**
     * Consumes the next started activity, so each call sees one popup and a second call finds the
     * following one.
     */
    private String popupWord() {
        Intent popup = shadowApp.getNextStartedActivity();
        assertEquals(PopupWord.class.getName(), popup.getComponent().getClassName());
        return popup.getStringExtra("word");
    }

    /**
     * Calls the receiver directly instead of waiting for its scheduled broadcast.
     */
    private void dailyJob() {
        new DailyJobReceiver().onReceive(app, new Intent(app, DailyJobReceiver.class));
    }

    /**
     * Moves only the stored date of the current word back one day, so the next daily job treats
     * today as a new day.
     */
    private void nextDay() {
        WOTDModel today = SettingsProperties.getWotdModelFromPreferences(app).get();
        today.setDate(LocalDate.now().minusDays(1));
        SettingsProperties.putWOTDInPreferences(app, today);
    }

    /**
     * AboutMe is set up with the "about" exposition extra; its setup is where the review check
     * runs.
     */
    private void openAScreen() {
        Robolectric.buildActivity(AboutMe.class, new Intent(app, AboutMe.class).putExtra("exposition", "about")).setup();
    }
}
