package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Collections;
import java.util.HashSet;

public final class GoogleSignIn {
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        Preconditions.checkNotNull(options);
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        Preconditions.checkNotNull(options);
        return new GoogleSignInClient(context, options);

    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return Storage.getInstance(context).getSavedDefaultGoogleSignInAccount();
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... types) {
        if (account == null) {
            return false;
        }

        // Scopes compare by URI, so duplicates collapse in the set; with no scopes asked, the
        // empty set is contained and the answer is true.
        HashSet<Scope> set = new HashSet<>();
        Collections.addAll(set, types);
        return account.getGrantedScopes().containsAll(set);
    }
}
