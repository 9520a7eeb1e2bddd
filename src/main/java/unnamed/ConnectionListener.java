package unnamed;

import android.os.Bundle;

/**
 * Forwards connection events to a ClientConnectionHelper. Each callback first requires the helper
 * to be attached, and fails through Preconditions otherwise.
 */
public final class ConnectionListener implements ApiClientContext.ConnectionCallbacks, ApiClientContext.FailureListener {

    public ClientConnectionHelper helper;
    public final Api<?> apiKey;
    public final boolean autoResolve;

    public ConnectionListener(Api<?> apiKey, boolean autoResolve) {
        this.apiKey = apiKey;
        this.autoResolve = autoResolve;
    }

    public final void attachHelper(ClientConnectionHelper helper) {
        this.helper = helper;
    }

    public final void checkAttached() {
        Preconditions.checkNotNull(this.helper, "Callbacks must be attached to a ClientConnectionHelper instance before connecting the client.");
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        this.checkAttached();
        this.helper.onConnectionSuspended(cause);
    }

    @Override
    public final void onConnected(Bundle bundle) {
        this.checkAttached();
        this.helper.onConnected(bundle);
    }

    @Override
    public final void onResult(ConnectionResult connectionResult) {
        this.checkAttached();
        // Failures also pass the api and autoResolve values fixed at construction.
        this.helper.onConnectionFailure(connectionResult, apiKey, autoResolve);
    }
}
