package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.HashSet;

/**
 * Static helpers for sign-in clients and account scope checks.
 */
public final class SignInClients {
    public static AccountSignInClient getClientForActivity(Activity activity, GoogleSignInOptions options) {
        // Null options are rejected before any client is built.
        Checks.checkNotNull(options);
        return new AccountSignInClient(activity, (GoogleSignInOptions) options);
    }

    /** The name Options calls for getClientForActivity. */
    public static AccountSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return getClientForActivity(activity, options);
    }

    public static AccountSignInClient getClientForContext(Context context, GoogleSignInOptions options) {
        Checks.checkNotNull(options);
        return new AccountSignInClient(context, (GoogleSignInOptions) options);

    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return SignInClientProvider.getInstance(context).getAccount();
    }

    /**
     * A null account gives false. No scopes passed gives true, because containsAll of an empty set
     * holds. Duplicate scopes collapse in the set.
     */
    public static boolean hasAllScopes(GoogleSignInAccount account, Scope... types) {
        if (account == null) {
            return false;
        }

        HashSet<Scope> set = new HashSet<>();
        Collections.addAll(set, types);
        return account.Z().containsAll(set);
    }

    /** The name Options calls for hasAllScopes. */
    public static boolean hasPermissions(GoogleSignInAccount account, Scope... types) {
        return hasAllScopes(account, types);
    }
}
