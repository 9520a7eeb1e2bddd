// Stand-in for Google Play services' GoogleApiClient as the games code uses it.
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

/**
 * Signed in while the sign-in stand-in holds an account; signIn opens the sign-in screen (request
 * 9001) through a headless fragment it adds to the activity, which reads the answer itself (as the
 * library's auto-managed client does), so the activity needs no onActivityResult.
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
        FragmentManager fragments = activity.getFragmentManager();
        Fragment helper = fragments.findFragmentByTag(SignInFragment.TAG);
        if (helper == null) {
            helper = new SignInFragment();
            fragments.beginTransaction().add(helper, SignInFragment.TAG).commit();
            fragments.executePendingTransactions();
        }
        helper.startActivityForResult(new GoogleSignInClient(activity, GoogleSignInOptions.p).getSignInIntent(), 9001);
    }

    public void disconnect() {
    }

    /** Receives the sign-in screen's answer and hands it to AuthApis, which keeps its account. */
    public static class SignInFragment extends Fragment {
        static final String TAG = "signInHelper";

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == 9001) {
                AuthApis.signInApi.getSignInResultFromIntent(data);
            }
        }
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
