// Stand-in for GooglePlayServicesAvailabilityException of Google's auth library
// (play-services-auth-base, a sign-in host not taken into this build): Play services are missing
// or out of date. Named by google-api-client-android's GoogleAccountCredential.
package com.google.android.gms.auth;

import android.content.Intent;

public class GooglePlayServicesAvailabilityException extends UserRecoverableAuthException {

    private final int connectionStatusCode;

    public GooglePlayServicesAvailabilityException(int connectionStatusCode, String message, Intent intent) {
        super(message, intent);
        this.connectionStatusCode = connectionStatusCode;
    }

    public int getConnectionStatusCode() {
        return connectionStatusCode;
    }
}
