// Stand-in for Google Play services' Status: the outcome of a call, a code and a message.
package com.google.android.gms.common.api;

/** A code of 0 or below is success. Y and a0 are the names the code calls. */
public class Status {
    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String Y() {
        return getStatusMessage();
    }

    /** isSuccess. */
    public boolean a0() {
        return statusCode <= 0;
    }
}
