// Stand-in for Google Sign-In's GoogleSignInAccount: the signed-in account.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/** d is the display name, g the account (its name the e-mail), Z the scopes granted. */
public class GoogleSignInAccount implements Serializable {
    private final String displayName;
    private final String email;
    private final HashSet<Scope> grantedScopes;

    public GoogleSignInAccount(String displayName, String email, Set<Scope> grantedScopes) {
        this.displayName = displayName;
        this.email = email;
        this.grantedScopes = new HashSet<>(grantedScopes);
    }

    public String d() {
        return displayName;
    }

    public Account g() {
        return email == null ? null : new Account(email, "com.google");
    }

    public Set<Scope> Z() {
        return grantedScopes;
    }
}
