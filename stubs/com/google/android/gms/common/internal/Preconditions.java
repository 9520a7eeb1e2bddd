// Stand-in for Google Play services' Preconditions: argument checks.
package com.google.android.gms.common.internal;

/** Fails early on a missing argument. */
public final class Preconditions {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
