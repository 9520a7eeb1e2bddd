// Stand-in for Google Play services' GoogleApiClient as the games code uses it.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;

/**
 * Connected while the sign-in stand-in holds an account; connect opens the sign-in screen (request
 * 9001) through a headless fragment it adds to the activity, which reads the answer itself (as the
 * library's auto-managed client does), so the activity needs no onActivityResult.
 */
public class GoogleApiClient {
    private final Activity activity;

    GoogleApiClient(Activity activity) {
        this.activity = activity;
    }

    public boolean isConnected() {
        return Storage.getInstance(activity).getSavedDefaultGoogleSignInAccount() != null;
    }

    public void connect() {
        FragmentManager fragments = activity.getFragmentManager();
        Fragment helper = fragments.findFragmentByTag(SignInFragment.TAG);
        if (helper == null) {
            helper = new SignInFragment();
            fragments.beginTransaction().add(helper, SignInFragment.TAG).commit();
            fragments.executePendingTransactions();
        }
        helper.startActivityForResult(new GoogleSignInClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).getSignInIntent(), 9001);
    }

    public void disconnect() {
    }

    /** Receives the sign-in screen's answer and hands it to GoogleSignInApi, which keeps its account. */
    public static class SignInFragment extends Fragment {
        static final String TAG = "signInHelper";

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == 9001) {
                Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            }
        }
    }

    /** Collects the services and scopes, then builds the client. */
    public static class Builder {
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addApi(Api<?> api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(activity);
        }
    }
}
