package unnamed;

import android.os.Bundle;

/**
 * Connection lifecycle notifications: connected, changed and failed.
 */
public interface StatusCallbacks {
    void onConnected(Bundle bundle);

    void onConnectionChanged(int i, boolean z);

    void onConnectionFailed(ConnectionOutcome result);
}
