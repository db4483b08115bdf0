// Stand-in for GoogleSignInClient of Google Sign-In (play-services-auth, a sign-in host not taken
// into this build): its sign-in intent opens SignInStandInActivity, which answers at once.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public final class GoogleSignInClient {

    private final Context context;

    /**
     * options is ignored, so no requested scope or account setting shapes the intent, while the
     * real client builds its sign-in intent from those options.
     */
    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent(context, SignInStandInActivity.class);
    }
}
