/*
 * A sticky service that watches the clipboard and opens a lookup popup with each newly copied
 * text, and also runs an hourly timer task for the daily word notification. onCreate puts the
 * service in the foreground if allowed, loads the preferences the listener needs, starts the timer
 * and then registers the listener, in that order. After each clipboard change the listener is
 * detached and re-attached one second later through the handler, so further changes in that second
 * are not handled. When the task is removed or the service is destroyed, an alarm is set to start
 * the service again after 10 s or 1 s.
 */
package gaurav.lookup.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import gaurav.lookup.threads.timedTasks.DailyWordTimerTask;
import gaurav.lookup.util.AppConstants;
import gaurav.lookup.util.ConstantEnum;
import gaurav.lookup.util.NotificationUtil;
import gaurav.lookup.util.RunActivity;
import gaurav.lookup.util.SettingsProperties;

import java.util.Timer;
import java.util.TimerTask;

public class ClipboardService extends Service {

    ClipboardManager clipboardManager;

    SharedPreferences preferences;

    Timer timer;

    // Posts to the main looper, where clipboard callbacks arrive.
    final Handler handler = new Handler();

    /**
     * Must run before the listener is registered, because the listener and checkForWords read
     * preferences without a null check.
     */
    void init() {
        preferences = SettingsProperties.getPreferences(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it kills it for memory.
        return START_STICKY;
    }

    private ClipboardManager.OnPrimaryClipChangedListener listener = null;

    @Override
    public void onCreate() {
        startForegroundClippy();
        init();
        setDailyWordNotification();
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        listener = () -> {
            // The flag defaults to true and is stored as false straight after the toast, so this
            // info message appears on the first clipboard change only.
            boolean sixPlusWarning = preferences.getBoolean("marshmallowPlusCopy",true);
            if(sixPlusWarning) {
                Toasty.info(ClipboardService.this, AppConstants.getStringValue(ConstantEnum.OS_6_PLUS_INFO.getValue(),ClipboardService.this.getApplicationContext()),Toast.LENGTH_LONG).show();
                preferences.edit().putBoolean("marshmallowPlusCopy",false).apply();
            }
            // The listener is detached before the clip is read, which starts the one-second quiet
            // period.
            startPrimaryClipChangedListenerDelayThread();
            checkForWords();
        };
        clipboardManager.addPrimaryClipChangedListener(listener);
    }

    private void removeListener(){
        if (clipboardManager != null && listener != null) {
            clipboardManager.removePrimaryClipChangedListener(listener);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Intent restartServiceIntent = new Intent(getApplicationContext(), getClass());
        restartServiceIntent.setPackage(getPackageName());

        // Request code 1 with FLAG_ONE_SHOT lets the PendingIntent fire once. ELAPSED_REALTIME
        // does not wake the device, so the restart happens at the first wake-up after 10 s.
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        alarmService.set(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 10000L,
                restartServicePendingIntent);
    }

    void checkForWords(){

        // Lookups are on by default and stop only when clipboardSwitch is stored as false.
        if(preferences.getBoolean("clipboardSwitch",true)) {
            try{
                ClipData clipData = clipboardManager.getPrimaryClip();
                // Only the first clip item is used, and its text is trimmed, so "  word \n"
                // becomes "word".
                ClipData.Item clipItem = clipData.getItemAt(0);
                CharSequence text = clipItem.getText();
                // Clip items without text return quietly, with no toast.
                if(text == null)
                    return;
                String textStr = text.toString().trim();
                RunActivity.openPopUP(this,textStr);
            }catch (Exception mExc){
                Log.d("ClipboardService","In checkForWords",mExc);
                Toasty.error(this, "Sorry, Word not found in Look UP.", Toast.LENGTH_SHORT, true).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        removeListener();
        // Stops the hourly daily-word task, and the next line drops any pending re-attach of the
        // listener.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        Intent workIntent = new Intent(getApplicationContext(), getClass());
        workIntent.setPackage(getPackageName());
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, workIntent,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // The restart here is scheduled 1 s out, shorter than the 10 s used in onTaskRemoved.
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000L, restartServicePendingIntent);
    }

    void setDailyWordNotification(){
        timer = new Timer();
        TimerTask dailyWordNotificationTask = new DailyWordTimerTask(getApplicationContext());
        // A delay of 0 runs the task at once at creation, then every 60 × 60 × 1000 = 3,600,000
        // ms, one hour.
        timer.schedule(dailyWordNotificationTask,0,60 * 60 * 1000);
    }

    public void startForegroundClippy(){
        // When background work is not allowed, the service runs without a foreground notification;
        // id 2 identifies that notification.
        if(SettingsProperties.isBackgroundServiceAllowed(getApplicationContext()))
            startForeground(2,NotificationUtil.getClippyNotificationBuilder(getApplicationContext()).build());
    }
    /**
     * The same listener instance is removed and then added back after 1000 ms, so the listener
     * stays registered only once.
     */
    void startPrimaryClipChangedListenerDelayThread() {
        if (clipboardManager != null && listener != null) {
            clipboardManager.removePrimaryClipChangedListener(listener);
            // onDestroy drops this if it comes first, so a destroyed service is not attached again.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clipboardManager.addPrimaryClipChangedListener(listener);
                }
            }, 1000);
        }
    }
}
