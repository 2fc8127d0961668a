// Stand-in for a Play services internal type that com/google/android/gms/internal/f/n.java calls; no registry serves it.
package com.google.android.gms.internal.f;

class o extends fh {
    static o[] b() {
        return new o[0];
    }

    public fh a(ex input) {
        return this;
    }
}
