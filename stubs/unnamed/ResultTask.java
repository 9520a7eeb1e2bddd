// Stand-in for Google Play services' Task<T>: the outcome of an asynchronous call.
package unnamed;

import android.app.Activity;

/** Already complete when made: listeners run at once, on the caller's thread. */
public class ResultTask<T> {
    private final T result;
    private final Exception exception;

    public ResultTask(T result) {
        this(result, null);
    }

    ResultTask(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    static <T> ResultTask<T> failed(Exception exception) {
        return new ResultTask<>(null, exception);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        return result;
    }

    public ResultTask<T> addOnSuccessListener(SuccessListener<T> listener) {
        if (isSuccessful()) {
            listener.onSuccess(result);
        }
        return this;
    }

    public ResultTask<T> addOnFailureListener(FailureListener listener) {
        if (!isSuccessful()) {
            listener.onFailure(exception);
        }
        return this;
    }

    public ResultTask<T> addOnCompleteListener(Activity activity, CompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
