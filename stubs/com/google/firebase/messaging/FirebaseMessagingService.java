// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging, a push
// host not taken into this build): a plain Service whose message and token callbacks the push
// host (or a test standing in for it) calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called with each data message the push host delivers. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called when the push host gives this device a new token. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
