// Stand-in for the Firebase app type that com/google/android/gms/internal/f/gg.java calls; no registry serves it. No app context is set, so a() answers null.
package com.google.firebase;

import android.content.Context;

public final class b_2 {
    private static final b_2 instance = new b_2();

    private b_2() {
    }

    public static b_2 c() {
        return instance;
    }

    public Context a() {
        return null;
    }
}
