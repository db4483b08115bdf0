/*
 * On each broadcast, first tries a once-a-day Google Drive backup and then runs the daily
 * notification job by calling run() on an ExecThread. The backup is tried only when the
 * "isConnected" preference is true and "driveSyncedForDay" is still false.
 */
package gaurav.lookup.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import gaurav.lookup.backup.GoogleDriveUtil;
import gaurav.lookup.threads.ExecThread;
import gaurav.lookup.threads.implementation.DailyNotificationJob;
import gaurav.lookup.util.SettingsProperties;

public class DailyJobReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        takeBackup(context);
        ExecThread executorThread = new ExecThread(new DailyNotificationJob(),context);
        executorThread.run();
    }

    void takeBackup(Context context){
        if(SettingsProperties.getPreferences(context).getBoolean("isConnected",false)) {
            //make backups to google drive
            if(!SettingsProperties.getPreferences(context).getBoolean("driveSyncedForDay",false)) {
                try {
                    // driveSyncedForDay is set only inside the callback, after takeCurrentBackup
                    // returns, so the day counts as synced only once a backup call has finished.
                    GoogleDriveUtil.retrieveGoogleDriveServiceInstance(context, googleDriveService -> {
                        googleDriveService.takeCurrentBackup(context);
                        SettingsProperties.getPreferences(context).edit().putBoolean("driveSyncedForDay", true).apply();
                    });
                }catch (Exception e){
                    Log.d("BroadcastReceiver","Backup failed",e);
                }
            }
        }
    }
}
