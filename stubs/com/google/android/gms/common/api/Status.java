package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' result status, which no registry serves: g is the status code and
 * a() tells success (code 0).
 */
public class Status {
    public final int g;

    public Status(int code) {
        g = code;
    }

    public boolean a() {
        return g == 0;
    }
}
