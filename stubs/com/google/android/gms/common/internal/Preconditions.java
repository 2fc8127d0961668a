package com.google.android.gms.common.internal;

/**
 * Stand-in for Play services' argument checks, which no registry serves.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
