package unnamed;

import android.content.Intent;

/**
 * Kept only for existing callers. buildIntent creates the launch intent and onResultReceived
 * handles the outcome.
 */
@Deprecated
public interface ActivityLauncher {
    Intent buildIntent(ApiClient apiClient, String str);

    void onResultReceived(ApiClient apiClient, String str, long j);
}
