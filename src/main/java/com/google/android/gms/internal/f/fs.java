/*
 * Runnable that calls fr.access$200 on its captured fr.
 */
package com.google.android.gms.internal.f;

final class fs implements Runnable {
    private final fr a;

    fs(fr owner) {
        this.a = owner;
    }

    public final void run() {
        fr.access$200(this.a);
    }
}
