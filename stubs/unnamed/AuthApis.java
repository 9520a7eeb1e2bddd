// Stand-in for Google Sign-In's Auth.GoogleSignInApi: reads the result of the sign-in screen.
package unnamed;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * The sign-in screen answers with an Intent; an account in its extra EXTRA_ACCOUNT means the player
 * signed in, and that account becomes the signed-in one. Anything else is a cancelled sign-in.
 */
public class AuthApis {
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    public static final AuthApis signInApi = new AuthApis();

    public SignInResult getSignInResultFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null
                : (GoogleSignInAccount) data.getSerializableExtra(EXTRA_ACCOUNT);
        if (account == null) {
            return new SignInResult(null, new Status(12501, "Sign-in cancelled"));
        }
        SignInClientProvider.getInstance(null).saveAccount(account);
        return new SignInResult(account, new Status(0, null));
    }
}
