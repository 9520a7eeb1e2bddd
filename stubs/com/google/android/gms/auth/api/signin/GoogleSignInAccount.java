// Stand-in for Google Sign-In's GoogleSignInAccount: the signed-in account.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/** The display name, the account (its name the e-mail) and the scopes granted. */
public class GoogleSignInAccount implements Serializable {
    private final String displayName;
    private final String email;
    private final HashSet<Scope> grantedScopes;

    public GoogleSignInAccount(String displayName, String email, Set<Scope> grantedScopes) {
        this.displayName = displayName;
        this.email = email;
        this.grantedScopes = new HashSet<>(grantedScopes);
    }

    public String getDisplayName() {
        return displayName;
    }

    public Account getAccount() {
        return email == null ? null : new Account(email, "com.google");
    }

    public Set<Scope> getGrantedScopes() {
        return grantedScopes;
    }
}
