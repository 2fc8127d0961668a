// Stand-in for a Play services internal type that com/google/android/gms/internal/f/n.java calls; no registry serves it.
package com.google.android.gms.internal.f;

import java.util.Arrays;

class ff {
    static boolean a(Object[] first, Object[] second) {
        return Arrays.equals(first, second);
    }

    static int a(Object[] values) {
        return Arrays.hashCode(values);
    }
}
