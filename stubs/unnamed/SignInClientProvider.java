// Stand-in for Google Sign-In's account storage: remembers the signed-in account.
package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Holds the one signed-in account of the app. It is empty until a sign-in result that carries an
 * account is read (AuthApis), and sign-out or revoke empties it again.
 */
public class SignInClientProvider {
    private static final SignInClientProvider instance = new SignInClientProvider();

    private GoogleSignInAccount account;

    public static SignInClientProvider getInstance(Context context) {
        return instance;
    }

    public GoogleSignInAccount getAccount() {
        return account;
    }

    void saveAccount(GoogleSignInAccount account) {
        this.account = account;
    }

    public void clearDefaultAccount() {
        account = null;
    }
}
