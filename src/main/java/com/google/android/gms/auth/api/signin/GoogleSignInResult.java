/*
 * Pairs the signed-in account (null after a cancelled sign-in) with the Status that
 * GoogleSignInApi gave it; isSuccess asks that Status, so a code of 0 or below counts as success.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class GoogleSignInResult implements Result {

    public GoogleSignInAccount account;

    public Status status;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public GoogleSignInAccount getSignInAccount() {
        return this.account;
    }

    public boolean isSuccess() {
        return this.status.isSuccess();
    }
}
