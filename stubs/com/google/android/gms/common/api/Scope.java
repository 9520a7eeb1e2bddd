// Stand-in for Google Play services' Scope: one OAuth permission an account can grant.
package com.google.android.gms.common.api;

import java.io.Serializable;

/** Equal when the scope URIs are equal, so scopes can be compared in sets. */
public class Scope implements Serializable {
    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Scope && ((Scope) o).scopeUri.equals(scopeUri);
    }

    @Override
    public int hashCode() {
        return scopeUri.hashCode();
    }
}
