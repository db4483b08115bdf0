/*
 * On each received broadcast, may first start a Drive upload of the backup, then runs a
 * DailyNotificationJob through ExecThread.
 */
package gaurav.lookup.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import gaurav.lookup.services.DriveService;
import gaurav.lookup.threads.ExecThread;
import gaurav.lookup.threads.implementation.DailyNotificationJob;
import gaurav.lookup.util.SettingsProperties;

public class WordNotifReciever extends BroadcastReceiver {
    Context ctx;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept so takeBackup can read preferences and start the service with it.
        this.ctx = context;
        takeBackup();
        new ExecThread(new DailyNotificationJob(), ctx).run();
    }

    void takeBackup() {
        SharedPreferences preferences = SettingsProperties.getPreferences(ctx);
        // Uploads only when Drive is connected and no upload was started today. The flag is set
        // right after startService, so later broadcasts that day skip the upload even if the
        // service did not finish it.
        if (preferences.getBoolean("isConnected", false) &&
                !preferences.getBoolean("driveSyncedForDay", false)) {

            Intent intent = new Intent(ctx, DriveService.class);
            intent.putExtra("Mode", "upload");
            ctx.startService(intent);
            SettingsProperties.getPreferences(ctx).edit().putBoolean("driveSyncedForDay", true).apply();
        }
    }
}
