package unnamed;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * Couples a sign-in account with the Status it came back with.
 */
public class SignInResult implements StatusHolder {

    public GoogleSignInAccount account;

    public Status status;

    public SignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public GoogleSignInAccount getAccount() {
        return this.account;
    }

    /** The name Options calls for getAccount. */
    public GoogleSignInAccount getSignInAccount() {
        return getAccount();
    }

    /** The name Records calls for getAccount. */
    public GoogleSignInAccount a() {
        return getAccount();
    }

    /** The name Records calls for isSuccess. */
    public boolean b() {
        return isSuccess();
    }

    /** The name Records calls for getStatus. */
    public Status V() {
        return getStatus();
    }

    /**
     * Success is decided by the Status alone, not by whether account is set.
     */
    public boolean isSuccess() {
        return this.status.a0();
    }
}
