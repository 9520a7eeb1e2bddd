package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

public final class AuthServiceClient extends GmsServiceClient {
    public final Bundle extras;

    public AuthServiceClient(Context context, Looper looper, ServiceSettings clientSettings, AuthClientOptions apiOptions, ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        super(context, looper, 16, clientSettings, connectionCallbacks, onConnectionFailedListener);
        // Only null options are accepted. Any other value throws NoSuchMethodError.
        if (apiOptions != null) {
            throw new NoSuchMethodError();
        }
        // The extras start empty, and the same Bundle instance is returned on every call.
        this.extras = new Bundle();
    }

    @Override
    public final Bundle getServiceExtras() {
        return this.extras;
    }

    @Override
    public final IInterface asInterface(IBinder iBinder) {
        // A null binder yields no interface.
        if (iBinder == null) {
            return null;
        }
        // The descriptor must equal getServiceDescriptor. In-process binders return the local
        // object, and remote ones are wrapped in a proxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
        if (queryLocalInterface instanceof AuthServiceInterface) {
            return (AuthServiceInterface) queryLocalInterface;
        }
        return new AuthServiceProxy(iBinder);
    }
    @Override
    public final boolean hasRequiredAccount() {
        ServiceSettings gmsClient = getClientSettings();
        // Both a non-empty account name and at least one AUTH_API scope are required.
        return (!TextUtils.isEmpty(gmsClient.getAccountName())) && (!gmsClient.getScopesFor(ApiScopes.AUTH_API).isEmpty());
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.auth.service.START";
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }
}
