// Stand-in for Google Play services' OnFailureListener.
package com.google.android.gms.tasks;

/** Hears why a task failed. */
public interface OnFailureListener {
    void onFailure(Exception e);
}
