/*
 * Runs one-time setup on first launch while showing a progress notification, then opens the search
 * screen and closes the launching activity. When the isFirstBoot preference is set, doInBackground
 * builds the dictionary's full-text table and indexes, indexes the synset and learning databases,
 * loads the dictionary preferences and clears the flag. Progress is posted to a notification with
 * a fixed id, which onPostExecute cancels before it starts the clipboard service and the search
 * activity.
 */
package gaurav.lookup.backgroundRunner;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import gaurav.lookup.activities.Search;
import gaurav.lookup.database.LearningDb;
import gaurav.lookup.database.SynsetDBHandler;
import gaurav.lookup.database.WordnetDB;
import gaurav.lookup.util.NotificationUtil;
import gaurav.lookup.util.SettingsProperties;
import gaurav.lookup.util.Utilities;

import java.util.concurrent.ThreadLocalRandom;

public class FirstBootAsyncTask extends AsyncTask<Void, Integer, Void> {

    private static final String TAG = "FirstBootAsyncTask";
    private final Activity context;
    /**
     * One random id per process, shared by every instance, so later notify calls update the same
     * notification and cancel removes it.
     */
    private static final int notificationId = ThreadLocalRandom.current().nextInt();
    private static final int MAX = 100;
    private static final int MIN = 0;
    private final Notification.Builder mBuilder;

    public FirstBootAsyncTask(final Activity context){
        this.context = context;
        mBuilder = NotificationUtil.getNotificationBuilderForProgress(context, MAX, MIN);
    }

    @Override
    protected void onPostExecute(Void aVoid){
        // Runs on the main thread after setup; finish() closes the launching activity once Search
        // has been started.
        Utilities.startForegroundClipboardService(context);
        NotificationUtil.getNotificationManager(context).cancel(notificationId);
        Intent intent = new Intent(context, Search.class);
        context.startActivity(intent);
        context.finish();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // values[0] is the maximum and values[1] the current progress; for example (100, 30) shows
        // the bar at 30 percent.
        mBuilder.setProgress(values[0], values[1], false);
        NotificationUtil.getNotificationManager(context).notify(notificationId, mBuilder.build());
    }

    @Override
    protected Void doInBackground(Void... voids) {
        NotificationUtil.createNotificationChannels(context);
        // On Android 8 and later a notification is only shown if its channel exists, so the
        // channels are created before the first post.
        NotificationUtil.getNotificationManager(context).notify(notificationId, mBuilder.build());
        SharedPreferences preferences =
                SettingsProperties.getPreferences(context);
        // Defaults to true, so setup runs when no value has been stored yet.
        if(preferences.getBoolean("isFirstBoot", true)){
            try (WordnetDB db = new WordnetDB(context);
                 SynsetDBHandler synsetDBHandler = new SynsetDBHandler(context);
                 LearningDb learningDb = new LearningDb(context)) {
                mBuilder.setContentText("Creating Notification Channels");
                NotificationUtil.createNotificationChannels(context);
                // onProgressUpdate is called directly rather than through publishProgress, so it
                // runs on this background thread; each call also reposts the builder's current
                // content text.
                onProgressUpdate(MAX, 10);
                mBuilder.setContentText("Creating Dictionary");
                db.createFTSTable();
                onProgressUpdate(MAX, 20);
                mBuilder.setContentText("Making lookup faster");
                db.indexDB();
                onProgressUpdate(MAX, 30);
                synsetDBHandler.buildIndex();
                onProgressUpdate(MAX, 40);
                learningDb.buildIndex();
                onProgressUpdate(MAX, 50);
                mBuilder.setContentText("Setting up dictionaries");
                SettingsProperties.loadAllDictionaryPreferences(context);
                // A maximum and progress of 0 removes the progress bar from the notification.
                onProgressUpdate(0, 0);
                // The flag is only cleared after every step above succeeds, because any exception
                // jumps to the catch; a failed setup therefore runs again at the next launch.
                preferences.edit().putBoolean("isFirstBoot", false).apply();
                preferences.edit().putBoolean("clipboardSwitch", true).apply();
            } catch (Exception e) {
                // A failure is only logged; onPostExecute still runs and opens the search screen.
                Log.d(TAG, "Failed setup", e);
            }
        }
        return null;
    }
}
