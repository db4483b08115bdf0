/*
 * Handles taps on notification action buttons by reading the "ACTION_BTN_RECIEVER_SOURCE" extra
 * and sending each tap either to the clipboard-notification close action or to the rate-the-app
 * prompt. onReceive stores a NotificationManager in the field before it dispatches, and both
 * actions use that field to cancel their notification. The two actions read the notification id
 * from different extra keys.
 */
package gaurav.lookup.recievers;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import gaurav.lookup.util.AppConstants;
import gaurav.lookup.util.ConstantEnum;
import gaurav.lookup.util.SettingsProperties;
import gaurav.lookup.util.Utilities;

public class ActionBtnReciever extends BroadcastReceiver {
    static String TAG = "ActionBtnReciever";
    NotificationManager manager = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        init(context);
        Log.d(TAG,"In onReceive()");
        manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        String source = intent.getStringExtra("ACTION_BTN_RECIEVER_SOURCE");
        // Sources other than the two cases below match nothing, so the broadcast is ignored.
        switch (source) {
            case "SOURCE_CLIPPY_NOTIF":
                closeClippyAction(context,intent);
                break;
            case "SOURCE_RATE_ON_100_NOTIF":
                rateAppAction(context,intent);
                break;
        }
    }

    private void rateAppAction(Context context, Intent intent) {
        String package_name = context.getPackageName();
        // A missing extra defaults to false, so the store page opens unless the "don't bother"
        // button set it.
        boolean dontBotherMe = intent.getBooleanExtra("RATE_ON_100_DONT_BOTHER",false);
        if(dontBotherMe){
            SettingsProperties.setReviewCounter(context);
        }else{
            try {
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name));
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + package_name));
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(goToMarket);
            }
        }
        // Runs on both branches, so the prompt closes whether the user chose to rate or to be left
        // alone; an absent id defaults to 0.
        int notif_id = intent.getIntExtra("notificationId",0);
        manager.cancel(notif_id);
    }

    private void closeClippyAction(Context context,Intent intent) {
        int notif_id = intent.getIntExtra("CLIPPY_NOTIF_ID",0);
        manager.cancel(notif_id);
        Toasty.warning(context, AppConstants.getStringValue(ConstantEnum.CLOSE_CLIPPY_WARNING.getValue(),context),Toast.LENGTH_LONG).show();
        // The shakeWidgetSwitch flag is written between the stop and the restart, and apply()
        // updates the in-memory preferences at once, so the service starts again with the flag
        // already off.
        Utilities.stopForegroundClipboardService(context);
        SettingsProperties.getPreferences(context).edit().putBoolean("shakeWidgetSwitch",false).apply();
        Utilities.startForegroundClipboardService(context);
    }
    void init(Context context){

    }
}
