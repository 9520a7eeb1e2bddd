// Stand-in for Google Sign-In's GoogleSignInOptions: the scopes a sign-in asks for.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * o is the default sign-in, p the default games sign-in; Y gives the scopes. The builder a takes
 * options to start from, d adds a scope, a() builds.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions o = new GoogleSignInOptions(new Scope("profile"));
    public static final GoogleSignInOptions p = new GoogleSignInOptions(new Scope("games_lite"));

    private final Set<Scope> scopes = new LinkedHashSet<>();

    GoogleSignInOptions(Scope... scopes) {
        for (Scope scope : scopes) {
            this.scopes.add(scope);
        }
    }

    public Scope[] Y() {
        return scopes.toArray(new Scope[0]);
    }

    /** Builder. */
    public static class a {
        private final Set<Scope> scopes = new LinkedHashSet<>();

        public a(GoogleSignInOptions options) {
            scopes.addAll(options.scopes);
        }

        /** requestScopes. */
        public a d(Scope scope) {
            scopes.add(scope);
            return this;
        }

        /** build. */
        public GoogleSignInOptions a() {
            return new GoogleSignInOptions(scopes.toArray(new Scope[0]));
        }
    }
}
