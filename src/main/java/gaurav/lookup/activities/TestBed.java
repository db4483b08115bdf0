/*
 * Test screen whose buttons each trigger one app feature by hand. The buttons run a Google Drive
 * restore or backup, the Drive setup screen, the daily-job broadcast, an Anki push of saved
 * learnings, a Hermes heartbeat and the intro activity in test mode. All wiring happens in
 * setDriveButtons once the base class has set up the layout.
 */
package gaurav.lookup.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import es.dmoral.toasty.Toasty;

import gaurav.lookup.R;
import gaurav.lookup.backup.GoogleDriveUtil;
import gaurav.lookup.constants.Permission;
import gaurav.lookup.database.LearningDb;
import gaurav.lookup.database.WordnetDB;
import gaurav.lookup.exceptions.LookupException;
import gaurav.lookup.exceptions.LookupRuntimeException;
import gaurav.lookup.models.FlashCard;
import gaurav.lookup.recievers.DailyJobReceiver;
import gaurav.lookup.services.FlashCardService;
import gaurav.lookup.services.impl.DailyLearningServiceImpl;
import gaurav.lookup.services.impl.FlashCardServiceImpl;
import gaurav.lookup.services.impl.HermesServiceImpl;
import gaurav.lookup.util.HistoryService;
import gaurav.lookup.util.PermissionUtil;
import gaurav.lookup.util.RunActivity;
import gaurav.lookup.util.SettingsProperties;

public class TestBed extends BaseActivity {

    private static final String TAG = "TestBed";
    private TextView openDriveActivity;
    private TextView syncDataFromDrive;
    private TextView syncDataToDrive;
    private TextView triggerBroadcast;
    private TextView sendToHermes;
    private TextView pushToAnki;
    private TextView introActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate because the button views are looked up from the layout that
        // getContentView supplies.
        setDriveButtons();
    }

    @Override
    protected void runAfterSetContentView() {
    }

    @Override
    protected Integer getContentView() {
        return R.layout.activity_test_bed;
    }

    private void setDriveButtons() {
        this.syncDataFromDrive = findViewById(R.id.syncFromDrive);
        this.syncDataToDrive = findViewById(R.id.syncToDrive);
        this.openDriveActivity = findViewById(R.id.openDriveActivity);
        this.triggerBroadcast = findViewById(R.id.triggerBroadcast);
        this.sendToHermes = findViewById(R.id.sendToHermes);
        this.pushToAnki = findViewById(R.id.pushToAnki);
        this.introActivity = findViewById(R.id.intro_activity);

        // Passes true, while Search passes false to the same setup call on every onStart.
        openDriveActivity.setOnClickListener(v -> RunActivity.runGoogleDriveSetup(this, true));
        syncDataFromDrive.setOnClickListener((v) -> {
            try {
                Toasty.info(getApplicationContext(), "syncDataFromDrive started").show();
                // The toast is shown before the Drive call. Only LookupRuntimeException is caught
                // and logged; any other exception leaves the click handler.
                GoogleDriveUtil.retrieveGoogleDriveServiceInstance(getApplicationContext(),
                        (service) -> service.restoreLastBackup(getApplicationContext()));
            } catch (LookupRuntimeException e) {
                Log.d(TAG, "syncDataFromDrive failed", e);
            }
        });
        syncDataToDrive.setOnClickListener((v) -> {
            try {
                Toasty.info(getApplicationContext(), "syncDataToDrive started").show();
                GoogleDriveUtil.retrieveGoogleDriveServiceInstance(getApplicationContext(), (service) ->
                        service.takeCurrentBackup(getApplicationContext()));
            } catch (LookupRuntimeException e) {
                Log.d(TAG, "syncDataToDrive failed", e);
            }
        });
        triggerBroadcast.setOnClickListener(v -> {
            var preferences = SettingsProperties.getPreferences(this);
            // apply updates the in-memory preferences at once, so todaysWord is already removed
            // when the broadcast is sent.
            preferences.edit().remove("todaysWord").apply();
            Intent dailyJob = new Intent(this, DailyJobReceiver.class);
            // An explicit intent, so only DailyJobReceiver gets this broadcast.
            sendBroadcast(dailyJob);
        });
        pushToAnki.setOnClickListener(view -> {
            // Cards are pushed only when the permission call returns false; a true result skips
            // the push for this click.
            if (!PermissionUtil.askForPermissionsIfNeeded(Permission.ANKI_READ_WRITE_DATABASE, this, requestPermissionLauncher, false)) {
                FlashCardService flashCardService = new FlashCardServiceImpl(this);
                var dailyLearningService = new DailyLearningServiceImpl(this);
                // Both databases are closed when the try block ends, after every card has been
                // attempted.
                try (WordnetDB database = new WordnetDB(this);
                     LearningDb db = new LearningDb(this)) {
                    Log.d(TAG, "Sending to anki");
                    // The learnings are read with the argument 100 and pushed one at a time.
                    var learnings = db.getList(100);
                    learnings.forEach(r -> {
                        // A LookupException for one entry is printed, and the loop goes on to the
                        // next entry, so one bad entry does not stop the others.
                        try {
                            var card = new FlashCard(HistoryService.getWordModelForHistoryDto(r, this), "Test");
                            flashCardService.pushFlashCard(card);
                        } catch (LookupException e) {
                            e.printStackTrace();
                        }
                    });
                }
            }
        });
        setSendToHermes();

        introActivity.setOnClickListener(view -> {
            // The TEST_MODE extra is set to true on the launch intent.
            RunActivity.runAnyActivity(this, IntroActivity.class, intent -> intent.putExtra("TEST_MODE", true));
        });
    }

    private void setSendToHermes() {
        // Any exception from the heartbeat request is caught and shown in an error toast with its
        // message, so a failure does not leave the click handler.
        this.sendToHermes.setOnClickListener(view -> {
            try {
                Toasty.info(getApplicationContext(), "Triggered setSendToHermes!").show();
                new HermesServiceImpl(this).sendHeartBeatRequest();
            } catch (Exception e) {
                Toasty.error(getApplicationContext(), "Error in sending to hermes " + e.getMessage()).show();
            }
        });
    }
}
