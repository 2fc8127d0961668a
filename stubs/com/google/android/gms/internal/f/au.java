// Stand-in for a Play services internal type that com/google/android/gms/internal/f/n.java calls; no registry serves it.
package com.google.android.gms.internal.f;

class au {
    static int c(int field, k value) {
        return 0;
    }

    static class c extends Exception {
    }
}
