/*
 * Lets a Timer trigger the daily job: each run builds a new DailyJobReceiver and calls its
 * onReceive directly with an explicit intent, so no broadcast is sent. Failures are logged, not
 * rethrown.
 */
package gaurav.lookup.threads.timedTasks;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import gaurav.lookup.recievers.DailyJobReceiver;

import java.util.TimerTask;

/**
 * Hourly task of ClipboardService: runs the daily job (Drive backup once a day, then the word of
 * the day notification) the way DailyJobReceiver does on its broadcast.
 */
public class DailyWordTimerTask extends TimerTask {

    /**
     * Kept for the task's whole life and handed to every run.
     */
    private final Context context;

    public DailyWordTimerTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            new DailyJobReceiver().onReceive(context, new Intent(context, DailyJobReceiver.class));
        } catch (Exception e) {
            // An exception must not cancel the Timer, so the next hour runs again.
            Log.d("DailyWordTimerTask", "Daily job failed", e);
        }
    }
}
