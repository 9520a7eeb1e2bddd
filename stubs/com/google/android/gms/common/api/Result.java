// Stand-in for Google Play services' Result interface: anything that carries a Status.
package com.google.android.gms.common.api;

/** A result with the Status it came back with. */
public interface Result {
    Status getStatus();
}
