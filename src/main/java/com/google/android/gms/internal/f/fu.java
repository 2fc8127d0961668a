/*
 * Runnable that stores an fr, a q and an int, and passes all three unchanged to fr.access$700 when
 * run.
 */
package com.google.android.gms.internal.f;

final class fu implements Runnable {
    private final fr c;
    private final q a;
    private final int b;

    fu(fr owner, q request, int offset) {
        this.c = owner;
        this.a = request;
        this.b = offset;
    }

    public final void run() {
        fr.access$700(this.c, this.a, this.b);
    }
}
