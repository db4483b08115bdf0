/*
 * Robolectric tests call two push messaging services' onMessageReceived directly with
 * RemoteMessage data maps, as the push host would. The first service reads a title, a text, the
 * build the message is meant for, and a JSON action naming a mode, a screen and its data. It posts
 * a notification whose tap intent opens that screen or a browser, and drops messages for the other
 * build, with an unknown mode or without an action. The second service stores a dated sale
 * promotion, which a later Search launch turns into the upgrade screen, and posts plain
 * notifications. Tests read what was posted from the notification manager's shadow and what a tap
 * would open from each PendingIntent.
 */
package gaurav.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import gaurav.lookup.activities.BuyMeV2;
import gaurav.lookup.activities.PopupWord;
import gaurav.lookup.activities.Search;
import gaurav.lookup.activities.Word;
import gaurav.lookup.notifications.service.FCMService;

/** J22 push messages, delivered to the messaging services as the push host does. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    @Test
    public void dataMessagesBecomeNotificationsThatOpenWhatTheirActionSays_otherBuildAndMalformedOnesAreDropped() {
        FCMService service = Robolectric.buildService(FCMService.class).create().get();
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));

        // POP_UP opens PopupWord with the action data as its "word" extra.
        Intent popup = tap(deliver(service, notifications, "Word of the week", "FREE", "IN_APP", "POP_UP", "serene"));
        assertEquals(PopupWord.class.getName(), popup.getComponent().getClassName());
        assertEquals("serene", popup.getStringExtra("word"));
        // A message meant for ALL builds is also shown.
        Intent word = tap(deliver(service, notifications, "Try this", "ALL", "IN_APP", "WORD", "abate"));
        assertEquals(Word.class.getName(), word.getComponent().getClassName());
        assertEquals("abate", word.getStringExtra("word"));
        Notification search = deliver(service, notifications, "New: <b>search</b>", "FREE", "IN_APP", "SEARCH", "");
        // Markup in the title is dropped, so "<b>search</b>" shows as plain "search".
        assertEquals("New: search", search.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(Search.class.getName(), tap(search).getComponent().getClassName());
        // ONLINE with IN_APP_BROWSER makes an intent for the URL, whose selector asks for the
        // browser category.
        Intent browser = tap(deliver(service, notifications, "Blog", "FREE", "ONLINE", "IN_APP_BROWSER",
                "https://blog.example/words"));
        assertEquals("https://blog.example/words", browser.getDataString());
        assertTrue(browser.getSelector().hasCategory(Intent.CATEGORY_APP_BROWSER));
        // Mode NONE still posts a notification, but tapping it opens nothing.
        assertNull(deliver(service, notifications, "Plain", "ALL", "NONE", "SEARCH", "").contentIntent);

        // Messages for the paid build, with an unknown mode, or with no action key post nothing.
        assertNull(deliver(service, notifications, "For the paid build", "PAID", "IN_APP", "POP_UP", "serene"));
        assertNull(deliver(service, notifications, "Unknown mode", "FREE", "LATER", "POP_UP", "serene"));
        Map<String, String> noAction = new HashMap<>();
        noAction.put("title", "No action");
        noAction.put("intended_app", "FREE");
        service.onMessageReceived(new RemoteMessage(noAction));
        // Five posted: popup, word, search, browser and the one with no tap intent.
        assertEquals(5, notifications.size());
    }

    @Test
    public void javaServiceStoresASalePromotionThatSearchThenShows_orPostsASimpleNotification() throws Exception {
        gaurav.lookup.services.FCMService service =
                Robolectric.buildService(gaurav.lookup.services.FCMService.class).create().get();
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
        DateTimeFormatter format = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        Map<String, String> promotion = new HashMap<>();
        promotion.put("fcmNotificationType", "PROMOTION");
        promotion.put("title", "Sale");
        promotion.put("body", "Half off today");
        // Dates use the dd/MM/yyyy pattern, and the window runs from yesterday to two days ahead,
        // so today falls inside it.
        promotion.put("promoStartDate", LocalDate.now().minusDays(1).format(format));
        promotion.put("promoEndDate", LocalDate.now().plusDays(2).format(format));
        promotion.put("promoPercentage", "50%");
        promotion.put("forFree", "true");
        service.onMessageReceived(new RemoteMessage(promotion));

        // Tapping the promotion opens the upgrade screen with the percentage passed on.
        Intent buy = tap(notifications.getAllNotifications().get(0));
        assertEquals(BuyMeV2.class.getName(), buy.getComponent().getClassName());
        assertEquals("50%", buy.getStringExtra("PROMO_PERC"));
        AppRobot.firstRun();
        Search search = Robolectric.buildActivity(Search.class).setup().get();
        // The stored promotion makes the next Search launch open the upgrade screen with the same
        // percentage.
        assertEquals("50%", AppRobot.nextStarted(search, BuyMeV2.class).getStringExtra("PROMO_PERC"));

        Map<String, String> simple = new HashMap<>();
        simple.put("fcmNotificationType", "SIMPLE_NOTIFICATION");
        simple.put("title", "New words");
        simple.put("body", "Fresh words are in");
        service.onMessageReceived(new RemoteMessage(simple));
        // Two in all: the promotion and the simple notification.
        assertEquals(2, notifications.size());
    }

    /** The notification the message posted, or null when it posted none. */
    private static Notification deliver(FCMService service, ShadowNotificationManager notifications, String title,
                                        String intendedApp, String mode, String activity, String data) {
        // The action JSON is built by joining strings, so the values passed must not contain
        // quotes.
        Map<String, String> message = new HashMap<>();
        message.put("title", title);
        message.put("text", "Tap to see");
        message.put("intended_app", intendedApp);
        message.put("action", "{\"mode\":\"" + mode + "\",\"activity_name\":\"" + activity
                + "\",\"action_data\":\"" + data + "\"}");
        List<Notification> before = notifications.getAllNotifications();
        service.onMessageReceived(new RemoteMessage(message));
        List<Notification> after = notifications.getAllNotifications();
        // Removing what was there before leaves only what this message posted.
        after.removeAll(before);
        return after.isEmpty() ? null : after.get(0);
    }

    private static Intent tap(Notification notification) {
        // The intent saved in the PendingIntent, which is what a tap on the notification would
        // start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }
}
