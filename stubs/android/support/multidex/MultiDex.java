package android.support.multidex;

import android.content.Context;

/**
 * Stand-in for the support library's MultiDex installer, which no registry serves. On the JVM host
 * every class is already on one class path, so installing has nothing to do.
 */
public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
