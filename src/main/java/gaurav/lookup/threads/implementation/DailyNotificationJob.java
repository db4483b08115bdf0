/*
 * Posts the word-of-the-day notification at most once per entry. When "wotdEnabled" is on (it
 * defaults to true), it asks DailyLearningServiceImpl for the current entry. If that entry is not
 * yet marked shown, it builds the notification from the entry's HTML title and text, posts it, and
 * saves the entry back marked shown so later runs skip it. init must run before execJob, and
 * ExecThread guarantees that order.
 */
package gaurav.lookup.threads.implementation;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;

import gaurav.lookup.services.DailyLearningService;
import gaurav.lookup.services.impl.DailyLearningServiceImpl;
import gaurav.lookup.threads.IJob;
import gaurav.lookup.util.NotificationUtil;
import gaurav.lookup.util.SettingsProperties;

public class DailyNotificationJob implements IJob {

    private Context context;
    private DailyLearningService dailyLearningService;
    private SharedPreferences preferences;
    String TAG_LOG = "DailyNotificationJob::";

    @Override
    public void init(Context context) {
        this.context = context;
        this.preferences = SettingsProperties.getPreferences(context);
        this.dailyLearningService = new DailyLearningServiceImpl(context);
    }

    @Override
    public boolean execJob() {
        if (this.preferences.getBoolean("wotdEnabled", true)) {
            this.dailyLearningService.getWOTDNotificationDto().ifPresent(wotdModel -> {
                if (!wotdModel.getNotificationShown()) {
                    // The "driveSyncedForDay" flag is reset each time a new entry is about to be
                    // shown.
                    SettingsProperties.getPreferences(this.context).edit().putBoolean("driveSyncedForDay", false).apply();

                    String word = wotdModel.getWord();
                    Notification.Builder wotdNotificationBuilder = NotificationUtil.getWOTDNotificationBuilder(
                            Html.fromHtml(wotdModel.getTitle()),
                            Html.fromHtml(wotdModel.getText()),
                            word,
                            this.context
                    );
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // The fixed id 1 makes each word-of-the-day notification replace the previous
                    // one rather than stack beside it.
                    notificationManager.notify(1, wotdNotificationBuilder.build());
                    wotdModel.setNotificationShown(true);
                    // Saving the entry with its shown flag set is what stops the next run from
                    // posting it again.
                    SettingsProperties.putWOTDInPreferences(context, wotdModel);
                }
            });
        }
        // SUCCESS is returned in every case, including when the feature is off or there is nothing
        // to show.
        return IJob.SUCCESS;
    }
}
