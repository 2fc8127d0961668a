package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' pending result, which no registry serves: await() gives the result
 * at once.
 */
public class PendingResult<R> {
    final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /**
     * The library's await throws when called on the main thread.
     */
    public R await() {
        return result;
    }
}
