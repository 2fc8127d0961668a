// Stand-in for a Play services internal type that com/google/android/gms/internal/f/gb.java calls; no registry serves it.
package com.google.android.gms.internal.f;

class t {
    String a;
    int[] b;
}
