// Stand-in for a Play services internal type that com/google/android/gms/internal/f/m.java, n.java and o.java build on; no registry serves it.
package com.google.android.gms.internal.f;

abstract class fh {
    public abstract fh a(ex input);
}
