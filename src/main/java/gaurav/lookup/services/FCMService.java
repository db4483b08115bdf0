/*
 * Handles incoming Firebase Cloud Messaging data messages. Each message's data map becomes an
 * FCMNotification, and its type selects one of two routes. A simple notification is posted with no
 * tap action. A promotion is ignored on paid installs; otherwise its start date, end date and
 * percentage are stored in preferences, RunActivity.setPromoPreferences is called for the Search
 * and PopupWord screens, and a notification that opens BuyMeV2 is posted only when isForFree is
 * set.
 */
package gaurav.lookup.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import gaurav.lookup.activities.BuyMeV2;
import gaurav.lookup.activities.PopupWord;
import gaurav.lookup.activities.Search;
import gaurav.lookup.models.FCMNotification;
import gaurav.lookup.util.NotificationUtil;
import gaurav.lookup.util.RunActivity;
import gaurav.lookup.util.SettingsProperties;

public class FCMService extends FirebaseMessagingService {

    /**
     * Static, yet assigned by every constructor call, so all instances share whichever Gson was
     * built last; onMessageReceived relies on an instance already having been constructed.
     */
    private static Gson gson;
    private static String TAG = "FCM::";

    public FCMService() {
        gson = new Gson();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.d(TAG, message.getData().toString());
        // Writing the data map back out as JSON and parsing it again lets Gson bind the map's
        // string keys to FCMNotification fields by name.
        FCMNotification fcm = gson.fromJson(gson.toJson(message.getData()), FCMNotification.class);
        // A type with no case below is logged above and then dropped.
        switch (fcm.getFcmNotificationType()) {
            case PROMOTION:
                handlePromoNotification(fcm);
                break;
            case SIMPLE_NOTIFICATION:
                fireNotification(fcm, null);
                break;
        }
    }

    private void fireNotification(FCMNotification fcm, Intent intent) {
        Notification.Builder fcmNotificationBuilder = NotificationUtil.getFCMNotificationBuilder(fcm.getTitle(), fcm.getBody(), this, null);
        if (intent != null) {
            fcmNotificationBuilder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Each notification gets a random id, so a new one normally sits beside earlier ones
        // instead of replacing them.
        notificationManager.notify((int) (Math.random() * Integer.MAX_VALUE), fcmNotificationBuilder.build());
    }

    private void handlePromoNotification(FCMNotification fcm) {
        // Paid installs ignore promotions completely: nothing is stored and nothing is shown.
        if (SettingsProperties.isPaidApp(this)) return;
        SharedPreferences preferences = SettingsProperties.getPreferences(this);
        // Three separate edits, each applied asynchronously; the keys match the extra that is put
        // on the BuyMeV2 intent below.
        preferences.edit().putString("PROMO_START", fcm.getPromoStartDate()).apply();
        preferences.edit().putString("PROMO_END", fcm.getPromoEndDate()).apply();
        preferences.edit().putString("PROMO_PERC", fcm.getPromoPercentage()).apply();
        RunActivity.setPromoPreferences(this, Search.class, false);
        RunActivity.setPromoPreferences(this, PopupWord.class, false);
        // The preferences above are updated for every promotion, but only one with isForFree set
        // also posts a notification.
        if (fcm.isForFree()) {
            Intent intent = new Intent(this, BuyMeV2.class);
            intent.putExtra("PROMO_PERC", fcm.getPromoPercentage());
            fireNotification(fcm, intent);
        }
    }
}
