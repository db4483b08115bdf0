// Stand-in for GoogleSignIn of Google Sign-In (play-services-auth, a sign-in host not taken into
// this build). There is no Google sign-in here: only an account that a test's or a try's own call
// to setTestAccount has set counts as signed in; otherwise sign-in fails and nobody is signed in.
// GoogleSignInOptions and GoogleSignInAccount are the real play-services-base classes.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    /** Type of the Google accounts on a device. */
    static final String ACCOUNT_TYPE = "com.google";

    private static volatile String testAccountEmail;

    private GoogleSignIn() {
    }

    /** Signs in the account with this email; null signs everybody out. For tests and tries. */
    public static void setTestAccount(String email) {
        testAccountEmail = email;
    }

    /** Email of the account a test or try has signed in, or null. */
    public static String getTestAccountEmail() {
        return testAccountEmail;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /** The signed-in account, or a failed task (sign-in required) when there is none. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = currentAccount();
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED,
                    "No account signed in (stand-in sign-in)")));
        }
        return Tasks.forResult(account);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return currentAccount();
    }

    private static GoogleSignInAccount currentAccount() {
        String email = testAccountEmail;
        return email == null ? null : GoogleSignInAccount.fromAccount(new Account(email, ACCOUNT_TYPE));
    }
}
