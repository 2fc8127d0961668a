/*
 * Runnable that stores an fr, a u and an int, and passes all three unchanged to fr.access$800 when
 * run.
 */
package com.google.android.gms.internal.f;

final class ft implements Runnable {
    private final fr c;
    private final u a;
    private final int b;

    ft(fr owner, u task, int position) {
        this.c = owner;
        this.a = task;
        this.b = position;
    }

    public final void run() {
        fr.access$800(this.c, this.a, this.b);
    }
}
