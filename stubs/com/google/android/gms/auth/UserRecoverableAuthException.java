// Stand-in for UserRecoverableAuthException of Google's auth library (play-services-auth-base, a
// sign-in host not taken into this build): a token failure the user can mend through the intent.
// Named by google-api-client-android's GoogleAccountCredential.
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {

    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent == null ? null : new Intent(intent);
    }
}
