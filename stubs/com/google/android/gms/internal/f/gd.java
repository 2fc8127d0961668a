// Stand-in for a Play services internal type that com/google/android/gms/internal/f/fv.java calls; no registry serves it. It starts inactive.
package com.google.android.gms.internal.f;

class gd {
    boolean b;
    Target c;
    Target d;

    interface Target {
        void a(boolean enabled);
    }
}
