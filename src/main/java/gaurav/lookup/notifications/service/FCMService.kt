/*
 * Receives Firebase data messages, turns them into app notifications, and posts them to the
 * system. onMessageReceived converts the message's data map into a Notification model, and
 * handleNotification drops any message meant for the other app flavor. It then picks a handler by
 * the action mode, and each handler builds an optional tap Intent. getAndroidNotification builds
 * the system notification, downloading an image first when one is given. Each posted notification
 * gets its own random id. Exceptions thrown during handling are logged and the message is dropped.
 */
package gaurav.lookup.notifications.service

import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson

import gaurav.lookup.notifications.model.ActivityName
import gaurav.lookup.notifications.model.IntendedApp
import gaurav.lookup.notifications.model.Mode
import gaurav.lookup.notifications.model.Notification
import gaurav.lookup.util.GsonUtil
import gaurav.lookup.util.NotificationUtil
import gaurav.lookup.util.RunActivity
import gaurav.lookup.util.Utilities

import java.net.URL

class FCMService : FirebaseMessagingService() {
    private val gson = Gson()

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        // The data map is written to JSON with the local Gson and read back with GsonUtil.gson
        // into a Notification. This step runs before handleNotification's try block, so that block
        // does not catch a failure here.
        val notification = GsonUtil.gson.fromJson(gson.toJson(data), Notification::class.java)
        Log.d(TAG, "New Notification received " + notification)
        handleNotification(notification)
    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "New Token Received $token")
    }

    private fun handleNotification(notification: Notification) {
        try {
            // The flavor of this install decides which messages are kept. For example, a message
            // marked PAID is skipped on a free install, while one marked ALL is shown on both.
            val intendedApp = if (Utilities.isPaid(this)) IntendedApp.PAID else IntendedApp.FREE
            if (intendedApp == notification.intendedApp || notification.intendedApp == IntendedApp.ALL) {
                // Modes other than the three listed fall into the empty else branch, so no
                // notification is posted for them.
                when (notification.action.mode) {
                    Mode.IN_APP -> handleInAppNotification(notification)
                    Mode.ONLINE -> handleOnlineNotification(notification)
                    Mode.NONE -> handleSimpleNotification(notification)
                    else -> {}
                }
            }
        } catch (e: Exception) {
            Log.d(TAG, "Failed to process FCM notification request", e)
        }
    }

    private fun handleInAppNotification(notification: Notification) {
        val intent: Intent = when (notification.action.activityName) {
            ActivityName.POP_UP -> RunActivity.getOpenPopUpIntent(this, notification.action.actionData)
            ActivityName.WORD -> RunActivity.getOpenWordIntent(this, notification.action.actionData)
            ActivityName.SEARCH -> RunActivity.getOpenSearchIntent(this)
            else -> TODO("Activity not implemented")
        }
        // The id is a random value from 0 up to Int.MAX_VALUE, so each message is posted as its
        // own notification instead of replacing the last one.
        NotificationUtil.getNotificationManager(this).notify((Math.random() * Int.MAX_VALUE).toInt(), getAndroidNotification(notification, intent))
    }

    private fun handleSimpleNotification(notification: Notification) {
        // A null Intent is passed, so no tap action is attached here.
        NotificationUtil.getNotificationManager(this).notify((Math.random() * Int.MAX_VALUE).toInt(), getAndroidNotification(notification, null))
    }

    private fun handleOnlineNotification(notification: Notification) {
        NotificationUtil.getNotificationManager(this).notify(
            (Math.random() * Int.MAX_VALUE).toInt(),
            getAndroidNotification(
                notification,
                Utilities.openURLInDefaultBrowser(notification.action.actionData, this)
            )
        )
    }

    private fun getAndroidNotification(notification: Notification, intent: Intent?): android.app.Notification {
        return if (!notification.imageUrl.isNullOrBlank()) {
            // The image is fetched and decoded on the calling thread before the notification is
            // built, and use closes the stream. If the download fails, the exception reaches
            // handleNotification's catch, and no notification is posted.
            val bitmap = URL(notification.imageUrl).openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
            NotificationUtil.getFCMBitMapNotificationBuilder(
                notification.title,
                notification.text,
                this,
                bitmap,
                intent
            ).build()
        } else {
            NotificationUtil.getFCMNotificationBuilder(notification.title, notification.text, this, intent).build()
        }
    }

    private val TAG = "FCMService"
}
