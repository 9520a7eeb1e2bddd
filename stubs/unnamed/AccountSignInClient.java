// Stand-in for Google Sign-In's GoogleSignInClient, under the name SignInClients gives it.
package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/** The client SignInClients builds for an activity or a context. */
public class AccountSignInClient extends GoogleSignInClient {
    public AccountSignInClient(Context context, GoogleSignInOptions options) {
        super(context, options);
    }
}
