// Stand-in for a Play services internal type that com/google/android/gms/internal/f/gg.java extends; no registry serves it. It tracks nothing.
package com.google.android.gms.internal.f;

class ea {
    void c() {
    }

    void b(int state) {
    }
}
