// Stand-in for Google Sign-In's account storage: remembers the signed-in account.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Holds the one signed-in account of the app. It is empty until a sign-in result that carries an
 * account is read (GoogleSignInApi), and sign-out or revoke empties it again.
 */
public class Storage {
    private static final Storage instance = new Storage();

    private GoogleSignInAccount account;

    public static Storage getInstance(Context context) {
        return instance;
    }

    public GoogleSignInAccount getSavedDefaultGoogleSignInAccount() {
        return account;
    }

    public void saveDefaultGoogleSignInAccount(GoogleSignInAccount account) {
        this.account = account;
    }

    public void clearDefaultGoogleSignInAccount() {
        account = null;
    }
}
