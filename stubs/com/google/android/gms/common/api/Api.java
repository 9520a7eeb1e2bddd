// Stand-in for Google Play services' Api<O>: names one service a client connects to.
package com.google.android.gms.common.api;

/** A service by name; O is the type of its options. */
public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
