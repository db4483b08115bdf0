// Stand-in for GoogleAuthException of Google's auth library (play-services-auth-base, a sign-in
// host not taken into this build): a token could not be had.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {

    public GoogleAuthException(String message) {
        super(message);
    }
}
