// Stand-in for Google Play services' Tasks: makes tasks that are already complete.
package com.google.android.gms.tasks;

/** A task that succeeded with a result, or one that failed with an exception. */
public final class Tasks {
    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception);
    }
}
