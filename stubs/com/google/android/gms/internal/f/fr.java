// Stand-in for a Play services internal type that com/google/android/gms/internal/f/fs, ft, fu and fv.java call; no registry serves it.
package com.google.android.gms.internal.f;

class fr {
    final gd b = new gd();

    static void access$200(fr owner) {
    }

    static void access$700(fr owner, q request, int offset) {
    }

    static void access$800(fr owner, u task, int position) {
    }
}
