/*
 * Creates the app's notification channels and returns prepared Notification.Builder objects for
 * each kind of notification; nothing here posts a notification. Every builder starts from
 * getBaseNotificationBuilder for the shared icon and color, then takes one of the four channels
 * registered by createNotificationChannels. Those channels must exist before a notification is
 * posted on Android 8 and later. Taps and action buttons go through PendingIntents to Search,
 * PopupWord, ActionBtnReciever or a caller-supplied intent. The last two methods deal with the
 * runtime notification permission needed from API 33.
 */
package gaurav.lookup.util;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import gaurav.lookup.R;
import gaurav.lookup.activities.PopupWord;
import gaurav.lookup.activities.Search;
import gaurav.lookup.recievers.ActionBtnReciever;

public final class NotificationUtil {

    /**
     * Channel ids are what the system stores. Renaming one creates a new channel and leaves the
     * old one, with its user settings, behind.
     */
    public static final String NOTIF_CHANNEL_ID_CLIPPY = "NOTIF_CHANNEL_ID_CLIPPY";
    public static final String NOTIF_CHANNEL_ID_DAILY = "NOTIF_CHANNEL_ID_DAILY";
    public static final String CLIPPY_CHANNEL_NAME = "Clippy for Lookup" ;
    public static final String CLIPPY_CHANNEL_DESC = "Keeps lookup alive in the background" ;
    public static final String DAILY_CHANNEL_NAME = "Word of the Day" ;
    public static final String DAILY_CHANNEL_DESC = "Provides a Word of the day from curated lists and your favourites" ;
    public static final String NOTIF_CHANNEL_ID_FCM = "NOTIF_CHANNEL_FCM";

    public static final String NOTIF_CHANNEL_ID_REVIEW = "NOTIF_CHANNEL_REVIEW";
    public static final String REVIEW_CHANNEL_NAME = "Review Reminder" ;
    public static final String REVIEW_CHANNEL_DESC = "Asks user to provided feedback" ;

    public static final String FCM_CHANNEL_NAME = "Firebase cloud messaging" ;
    public static final String FCM_CHANNEL_DESC = "Cool msg(s) from the cloud" ;


    /**
     * Sets only the small icon and the accent color from colorPrimary. Each public builder adds
     * its own channel id, since this constructor sets none.
     */
    private static Notification.Builder getBaseNotificationBuilder(@NonNull Context context){
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.lookup_notification);
        builder.setColor(context.getColor(R.color.colorPrimary));
        return builder;
    }

    public static Notification.Builder getClippyNotificationBuilder(@NonNull Context context){

        Notification.Builder builder = getBaseNotificationBuilder(context);
        Intent openLookupIntent = new Intent(context, Search.class);

        Intent closeClippyIntent = new Intent(context, ActionBtnReciever.class);
        closeClippyIntent.putExtra(ActivityConstants.ACTION_BTN_RECIEVER_SOURCE, ActivityConstants.SOURCE_CLIPPY_NOTIF);
        // Besides the source tag, the close intent carries the number 2 under CLIPPY_NOTIF_ID for
        // ActionBtnReciever to read.
        closeClippyIntent.putExtra(ActivityConstants.CLIPPY_NOTIF_ID ,2);
        // Request codes 1 and 3 keep the two PendingIntents distinct. FLAG_IMMUTABLE is required
        // when targeting API 31 and above.
        PendingIntent openLookupPendingIntent = PendingIntent.getActivity(context, 1, openLookupIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // FLAG_CANCEL_CURRENT voids any earlier close PendingIntent, so only the newest builder's
        // close button still works.
        PendingIntent closeClippyPendingIntent = PendingIntent.getBroadcast(context, 3, closeClippyIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentTitle("Clippy for Lookup ")
                .addAction(R.drawable.ic_open_in_new_black_24dp, "Open Look up", openLookupPendingIntent)
                .setPriority(Notification.PRIORITY_MIN);
        // Minimum priority and secret visibility keep this persistent notification low in the
        // shade and hidden on a secure lock screen.
        builder.setVisibility(Notification.VISIBILITY_SECRET);
        builder.setChannelId(NOTIF_CHANNEL_ID_CLIPPY);
        builder.addAction(R.drawable.ic_close_black_24dp
                ,"Close Clippy"
                ,closeClippyPendingIntent);
        return builder;

    }


    /**
     * count goes into the title as given: "100" produces "Over 100 words looked up!".
     */
    public static Notification.Builder getReviewNotificationBuilder(String count, @NonNull Context context){
        Intent yesIntent = new Intent(context, ActionBtnReciever.class);
        // Both intents share id 999 and the source tag; only RATE_ON_100_DONT_BOTHER tells Rate
        // now (false) from Nope (true).
        yesIntent.putExtra(ActivityConstants.RATE_ON_100_NOTIF_ID, 999);
        yesIntent.putExtra(ActivityConstants.ACTION_BTN_RECIEVER_SOURCE, ActivityConstants.SOURCE_RATE_ON_100_NOTIF);
        yesIntent.putExtra(ActivityConstants.RATE_ON_100_DONT_BOTHER, false);
        Intent noIntent = new Intent(context, ActionBtnReciever.class);
        noIntent.putExtra(ActivityConstants.RATE_ON_100_NOTIF_ID, 999);
        noIntent.putExtra(ActivityConstants.ACTION_BTN_RECIEVER_SOURCE, ActivityConstants.SOURCE_RATE_ON_100_NOTIF);
        noIntent.putExtra(ActivityConstants.RATE_ON_100_DONT_BOTHER, true);

        // Intents that differ only in extras are equal to PendingIntent. Without the separate
        // request codes 999 and 998, both buttons would share one PendingIntent with the
        // last-written extras.
        PendingIntent yesPendingIntent = PendingIntent.getBroadcast(context, 999, yesIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent noPendingIntent = PendingIntent.getBroadcast(context, 998, noIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // The action icons are an empty drawable, so only the labels show.
        Notification.Builder reviewBuilder = getBaseNotificationBuilder(context).setContentTitle("Over " +count+" words looked up!")
                .setContentText("Does Look up deserve an awesome review?")
                .addAction(R.drawable.empty_drawable,"Rate now",yesPendingIntent)
                .addAction(R.drawable.empty_drawable,"Nope",noPendingIntent);
        reviewBuilder.setChannelId(NOTIF_CHANNEL_ID_REVIEW);
        return reviewBuilder;

    }

    /**
     * A tap opens PopupWord with the word under the WORD extra, and auto-cancel removes the
     * notification.
     */
    public static Notification.Builder getWOTDNotificationBuilder(CharSequence heading, CharSequence content, CharSequence word, @NonNull Context context){
        Notification.Builder builder = getBaseNotificationBuilder(context);
        builder
                .setContentTitle(heading)
                .setContentText(content)
                .setStyle(new Notification.BigTextStyle())
                .setAutoCancel(true);
        builder.setChannelId(NOTIF_CHANNEL_ID_DAILY);

        Intent popUp = new Intent(context,PopupWord.class);
        popUp.putExtra(ActivityConstants.WORD,word);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for PopupWord. A newer
        // notification's word replaces the extra, and an older notification still shown then opens
        // that newer word.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, popUp, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        return builder;

    }

    /**
     * Heading and content are parsed as HTML, so markup such as <b> is rendered and not shown as
     * text.
     */
    public static Notification.Builder getFCMNotificationBuilder(String heading, String content, @NonNull Context context, Intent intent) {
        Notification.Builder builder = getBaseNotificationBuilder(context);
        builder
                .setContentTitle(Html.fromHtml(heading))
                .setContentText(Html.fromHtml(content))
                .setStyle(new Notification.BigTextStyle())
                .setAutoCancel(true);
        builder.setChannelId(NOTIF_CHANNEL_ID_FCM);

        // With a null intent the notification has no tap action, though auto-cancel is still set.
        if(intent != null){
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        }
        return builder;
    }

    public static Notification.Builder getFCMBitMapNotificationBuilder(String heading, String content, @NonNull Context context, Bitmap bitmap, Intent intent) {

        // BigPictureStyle replaces the BigTextStyle set by getFCMNotificationBuilder, since a
        // builder keeps one style.
        return getFCMNotificationBuilder(heading,content,context,intent)
                .setStyle(new Notification.BigPictureStyle().bigPicture(bitmap));

    }

    /**
     * The bar is determinate and fills progress out of max; max 200 with progress 50 shows a
     * quarter.
     */
    public static Notification.Builder getNotificationBuilderForProgress(@NonNull Context context, int max, int progress){
        Notification.Builder baseNotificationBuilder = getBaseNotificationBuilder(context);

        baseNotificationBuilder
                .setContentTitle(AppConstants.getStringValue(R.string.first_boot_title,context))
                .setContentText(AppConstants.getStringValue(R.string.first_boot_desc,context))
                .setStyle(new Notification.BigTextStyle())
                .setProgress(max,progress,false)
                .setAutoCancel(true);
        // Uses the low-importance CLIPPY channel, not a channel of its own.
        baseNotificationBuilder.setChannelId(NOTIF_CHANNEL_ID_CLIPPY);
        return baseNotificationBuilder;
    }


    /**
     * Throws NullPointerException if the notification service is unavailable.
     * getNotificationChannel needs API 26.
     */
    private static void createNotificationChannel(String channelId,String shortDescription,String channelDescription,int importance, @NonNull Context context) throws NullPointerException {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Only a missing channel is created. An existing one keeps its user-changed settings, and
        // an app cannot raise a channel's importance after creation anyway, so edits here reach
        // fresh installs only.
        if(notificationManager.getNotificationChannel(channelId) == null){
            NotificationChannel notificationChannel = new NotificationChannel(channelId,shortDescription,importance);
            notificationChannel.setDescription(channelDescription);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * CLIPPY and DAILY are low importance and make no sound. REVIEW and FCM are max importance and
     * may appear as heads-up notifications.
     */
    public static void createNotificationChannels(@NonNull Context context){
        createNotificationChannel(NOTIF_CHANNEL_ID_CLIPPY,CLIPPY_CHANNEL_NAME,CLIPPY_CHANNEL_DESC, NotificationManager.IMPORTANCE_LOW,context);
        createNotificationChannel(NOTIF_CHANNEL_ID_DAILY,DAILY_CHANNEL_NAME,DAILY_CHANNEL_DESC,NotificationManager.IMPORTANCE_LOW,context);
        createNotificationChannel(NOTIF_CHANNEL_ID_REVIEW,REVIEW_CHANNEL_NAME,REVIEW_CHANNEL_DESC,NotificationManager.IMPORTANCE_MAX,context);
        createNotificationChannel(NOTIF_CHANNEL_ID_FCM,FCM_CHANNEL_NAME,FCM_CHANNEL_DESC,NotificationManager.IMPORTANCE_MAX,context);

    }

    public static NotificationManager getNotificationManager(@NonNull Context context){
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * POST_NOTIFICATIONS exists only from API 33. At API 32 and below, posting needs no runtime
     * grant and counts as allowed.
     */
    public static boolean areNotificationsAllowed(Context context){
        return Build.VERSION.SDK_INT <= 32 || ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    public static void getNotificationPermission(Activity activity){
        try {
            if (Build.VERSION.SDK_INT > 32) {
                // The result arrives in the activity's onRequestPermissionsResult with request
                // code 101. Any exception is swallowed, so a failed request goes unreported.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS} ,101);
            }
        }
        catch (Exception e){

        }
    }
}
