package android.support.d;

import android.content.Context;

/**
 * Stand-in for the support library's MultiDex installer, which no registry serves. On the JVM host
 * every class is already on one class path, so installing has nothing to do.
 */
public final class a_2 {
    private a_2() {
    }

    public static void a(Context context) {
    }
}
