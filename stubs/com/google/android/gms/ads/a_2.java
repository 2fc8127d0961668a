package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad listener, which no registry serves: a(): closed, a(int): failed to
 * load, b(): opened, c(): loaded, d(): clicked. Each does nothing unless overridden.
 */
public abstract class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
