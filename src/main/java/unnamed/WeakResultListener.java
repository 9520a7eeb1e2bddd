package unnamed;

import java.lang.ref.WeakReference;

/**
 * Holds its owner weakly, so a pending result does not keep the ClientManager alive.
 */
public final class WeakResultListener extends ResultStub {
    public final WeakReference<ClientManager> ownerRef;

    public WeakResultListener(ClientManager clientManager) {
        this.ownerRef = new WeakReference<>(clientManager);
    }

    @Override
    public final void onSignInComplete(ResultData result) {
        ClientManager clientManager = this.ownerRef.get();
        // If the owner was collected, the result is dropped. Otherwise handling is posted to the
        // owner's handler thread.
        if (clientManager != null) {
            ClientManager.getHandler(clientManager).post(new InvokeTask(this, clientManager, clientManager, result));
        }
    }
}
