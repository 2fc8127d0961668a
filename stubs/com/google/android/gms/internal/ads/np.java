package com.google.android.gms.internal.ads;

import android.util.Log;

/**
 * Stand-in for the ads SDK's logger, which no registry serves.
 */
public final class np {
    private np() {
    }

    public static void a(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
