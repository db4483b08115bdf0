// Stand-in for the sign-in screen of Google Sign-In (play-services-auth, a sign-in host not taken
// into this build): it shows nothing and finishes at once, with RESULT_OK when a test or try has
// set an account (GoogleSignIn.setTestAccount), else RESULT_CANCELED. Declared in the manifest
// with a theme that draws nothing.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.os.Bundle;

public class SignInStandInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No data Intent goes with the result, unlike the real sign-in screen, which returns the
        // chosen account in its result Intent.
        setResult(GoogleSignIn.getTestAccountEmail() != null ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
