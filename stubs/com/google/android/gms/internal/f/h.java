// Stand-in for a Play services internal type that com/google/android/gms/internal/f/g.java calls; no registry serves it.
package com.google.android.gms.internal.f;

class h {
    // Maps each bn.e method number (1 to 7) to the case g.a(int) handles it in.
    static final int[] a = {6, 7, 3, 1, 2, 4, 5};
}
