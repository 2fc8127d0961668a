package com.google.android.gms.internal.f;

final class fv implements Runnable {
    private final fr b;
    private final boolean a;

    fv(fr owner, boolean enabled) {
        this.b = owner;
        this.a = enabled;
    }

    public final void run() {
        fr owner = this.b;
        boolean enabled = this.a;
        gd state = owner.b;
        // Forward the flag to both targets only while the state is active.
        if (state.b) {
            state.c.a(enabled);
            state.d.a(enabled);
        }
    }
}
