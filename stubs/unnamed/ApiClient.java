// Stand-in for Google Play services' GoogleApiClient as the games code uses it.
package unnamed;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

/**
 * Signed in while the sign-in stand-in holds an account; signIn opens the sign-in screen for the
 * activity (request 9001).
 */
public class ApiClient {
    private final Activity activity;

    ApiClient(Activity activity) {
        this.activity = activity;
    }

    public boolean isSignedIn() {
        return SignInClientProvider.getInstance(activity).getAccount() != null;
    }

    public void signIn() {
        activity.startActivityForResult(new GoogleSignInClient(activity, GoogleSignInOptions.p).getSignInIntent(), 9001);
    }

    public void disconnect() {
    }

    /** Collects the services and scopes, then builds the client. */
    public static class ApiClientBuilder {
        private final Activity activity;

        public ApiClientBuilder(Activity activity) {
            this.activity = activity;
        }

        public ApiClientBuilder addApi(Api<?> api) {
            return this;
        }

        public ApiClientBuilder addScope(Scope scope) {
            return this;
        }

        public ApiClient build() {
            return new ApiClient(activity);
        }
    }
}
