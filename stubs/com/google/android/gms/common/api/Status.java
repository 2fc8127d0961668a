package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' result status, which no registry serves: isSuccess() tells a status
 * code of 0.
 */
public class Status {
    final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        // The library counts status codes of 0 or less as success.
        return statusCode == 0;
    }
}
