package com.google.android.gms.common.internal;

/**
 * Stand-in for Play services' argument checks, which no registry serves.
 */
public final class r {
    private r() {
    }

    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
