// Stand-in for Google Play services' OnCompleteListener<T>.
package com.google.android.gms.tasks;

/** Hears that a task finished, whether it succeeded or not. */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
