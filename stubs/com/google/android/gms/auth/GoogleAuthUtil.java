// Stand-in for GoogleAuthUtil of Google's auth library (play-services-auth-base, a sign-in host
// not taken into this build), with the two calls google-api-client-android's
// GoogleAccountCredential makes. A token is given only for the account signed in through the
// stand-in GoogleSignIn; it is made on the device and kept until cleared.
package com.google.android.gms.auth;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class GoogleAuthUtil {

    private static final Map<String, String> TOKENS = new HashMap<>();

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        if (accountName == null || !accountName.equals(GoogleSignIn.getTestAccountEmail())) {
            throw new GoogleAuthException("No token: " + accountName + " is not signed in (stand-in sign-in)");
        }
        synchronized (TOKENS) {
            return TOKENS.computeIfAbsent(accountName + " " + scope,
                    key -> "stand-in-token-" + accountName + "-" + UUID.randomUUID());
        }
    }

    /** Forgets the token, so the next getToken makes a new one. */
    public static void clearToken(Context context, String token) {
        synchronized (TOKENS) {
            TOKENS.values().remove(token);
        }
    }
}
