// Stand-in for Google Sign-In's Auth: the entry point to its sign-in API.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

/** Holds the one sign-in API. */
public final class Auth {
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();
}
