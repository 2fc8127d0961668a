package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' pending result, which no registry serves: a() (await) gives the
 * result at once.
 */
public class g<R> {
    final R result;

    public g(R result) {
        this.result = result;
    }

    public R a() {
        return result;
    }
}
