// Stand-in for Google Sign-In's GoogleSignInClient: starts sign-in, signs out.
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * The sign-in Intent opens the sign-in screen, whose answer AuthApis reads. Sign-out and revoke
 * forget the signed-in account. p is the name Records calls for getSignInIntent.
 */
public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final Context context;

    public GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Intent p() {
        return getSignInIntent();
    }

    public ResultTask<Void> signOut() {
        SignInClientProvider.getInstance(context).clearDefaultAccount();
        return new ResultTask<>(null);
    }

    public ResultTask<Void> revokeAccess() {
        return signOut();
    }
}
