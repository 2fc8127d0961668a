// Stand-in for a Play services internal type that com/google/android/gms/internal/f/g.java and i.java extend; no registry serves it.
package com.google.android.gms.internal.f;

abstract class bn<M, B> {
    protected abstract Object a(int method);

    static Object a(bn<?, ?> instance, String info, Object[] objects) {
        return null;
    }

    static void a(Class<?> type, bn<?, ?> instance) {
    }

    static class a_2<M, B> {
        a_2(M instance) {
        }
    }

    static class b_2<T> implements de<T> {
        b_2(T instance) {
        }
    }

    interface e {
        int a = 1, b = 2, c = 3, d = 4, e = 5, f = 6, g = 7;
    }
}
