package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;

import com.google.android.gms.common.api.Status;

public abstract class RemoteTaskCallbacks {

    public RemoteTaskCallbacks(int type) {
    }

    public abstract void executeRun(ApiManager.ClientEntry<?> registration) throws DeadObjectException;

    public abstract void onRuntimeError(RuntimeException exception);

    public abstract void onFailure(Status status);

    public abstract void onResultAvailable(PendingTracker taskCompletionSource, boolean callbackEnabled);

    /**
     * Builds a Status with code 8 from the exception's localized message. On a recent platform, a
     * TransactionTooLargeException is prefixed with its type name. A null message appends "null".
     */
    public static Status buildRemoteStatus(RemoteException remoteException) {
        StringBuilder builder = new StringBuilder();
        if (PlatformVersion.isRecent() && (remoteException instanceof TransactionTooLargeException)) {
            builder.append("TransactionTooLargeException: ");
        }
        builder.append(remoteException.getLocalizedMessage());
        return new Status(8, builder.toString());
    }

    public static Status remoteExceptionStatus(RemoteException remoteException) {
        return buildRemoteStatus(remoteException);
    }
}
