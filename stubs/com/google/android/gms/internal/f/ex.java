// Stand-in for a Play services internal type that com/google/android/gms/internal/f/m.java and n.java read from; no registry serves it. It holds no input.
package com.google.android.gms.internal.f;

class ex {
    int a() {
        return 0;
    }

    String b() {
        return null;
    }

    int c() {
        return 0;
    }

    int f() {
        return 0;
    }

    void e(int position) {
    }

    void a(fh message) {
    }

    <T> T a(de<T> parser) {
        return null;
    }
}
