// Stand-in for Google Play services' Status: the outcome of a call, a code and a message.
package com.google.android.gms.common.api;

/** A code of 0 or below is success. */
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

    public boolean isSuccess() {
        return statusCode <= 0;
    }
}
