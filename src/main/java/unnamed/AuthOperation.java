package unnamed;

import android.content.Context;
import android.os.Binder;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class AuthOperation extends BaseServiceOperation {
    public final Context context;

    public AuthOperation(Context context) {
        this.context = context;
    }

    @Override
    public final void processRequest() {
        // The caller is checked first, so a foreign UID gets a SecurityException before any saved
        // account is read.
        checkCallerPermission();
        SignInPreferences preferences = SignInPreferences.getInstance(this.context);
        GoogleSignInAccount account = preferences.getSavedAccount();
        GoogleSignInOptions options = GoogleSignInOptions.o;
        // Saved options are used only together with a saved account. Otherwise the default options
        // stay.
        if (account != null) {
            options = preferences.getSavedOptions();
        }
        AccountSignInClient client = SignInClients.getClientForContext(this.context, options);
        // A saved account leads to a silent sign-in. Without one, the full sign-in runs.
        if (account != null) {
            client.silentSignIn();
        } else {
            client.signIn();
        }
    }

    public final void checkCallerPermission() {
        if (!PackageValidator.isGooglePlayServices(this.context, Binder.getCallingUid())) {
            int callingUid = Binder.getCallingUid();
            StringBuilder sb = new StringBuilder(52);
            sb.append("Calling UID ");
            sb.append(callingUid);
            sb.append(" is not Google Play services.");
            throw new SecurityException(sb.toString());
        }
    }

    @Override
    public final void clearDefaultAccount() {
        // The same caller check guards clearing the default account.
        checkCallerPermission();
        SignInClientProvider.getInstance(this.context).clearDefaultAccount();
    }
}
