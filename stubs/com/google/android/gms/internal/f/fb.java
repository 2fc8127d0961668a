// Stand-in for a Play services internal type that com/google/android/gms/internal/f/m.java and n.java extend; no registry serves it. It keeps no unknown fields.
package com.google.android.gms.internal.f;

abstract class fb<M extends fb<M>> extends fh {
    protected Extensions n;
    protected int o_2;

    protected int a() {
        return 0;
    }

    public void a(ey output) throws au.c, ez {
    }

    protected final boolean a(ex input, int tag) {
        return false;
    }

    static final class Extensions {
        boolean a() {
            return true;
        }
    }
}
