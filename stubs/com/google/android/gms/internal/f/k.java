// Stand-in for a Play services internal type that com/google/android/gms/internal/f/n.java calls; no registry serves it.
package com.google.android.gms.internal.f;

class k {
    static de<k> a() {
        return null;
    }
}
