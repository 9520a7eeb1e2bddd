// Stand-in for Google Sign-In's GoogleSignInApi (Auth.GoogleSignInApi): reads the result of the
// sign-in screen.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.Status;

/**
 * The sign-in screen answers with an Intent; an account in its extra EXTRA_ACCOUNT means the player
 * signed in, and that account becomes the signed-in one. Anything else is a cancelled sign-in.
 */
public class GoogleSignInApi {
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null
                : (GoogleSignInAccount) data.getSerializableExtra(EXTRA_ACCOUNT);
        if (account == null) {
            return new GoogleSignInResult(null, new Status(12501, "Sign-in cancelled"));
        }
        Storage.getInstance(null).saveDefaultGoogleSignInAccount(account);
        return new GoogleSignInResult(account, new Status(0, null));
    }
}
