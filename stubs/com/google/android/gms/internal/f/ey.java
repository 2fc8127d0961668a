// Stand-in for a Play services internal type that com/google/android/gms/internal/f/m.java and n.java write to; no registry serves it. It writes and sizes nothing.
package com.google.android.gms.internal.f;

class ey {
    static int b(int field, String value) {
        return 0;
    }

    static int b(int field, int value) {
        return 0;
    }

    static int b(int field, fh value) {
        return 0;
    }

    void a(int field, String value) {
    }

    void a(int field, int value) {
    }

    void a(int field, fh value) {
    }

    void a(int field, k value) {
    }
}
