// Stand-in for a Play services internal type that com/google/android/gms/internal/f/n.java calls; no registry serves it.
package com.google.android.gms.internal.f;

class fk {
    // Counts only the element whose tag was just read.
    static int a(ex input, int tag) {
        return 1;
    }
}
