package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for the Play Games API client, which no registry serves. It never signs in: b()
 * (connect) has nothing to connect to, and d() (is connected) always answers false.
 */
public class f {
    public f(Context context) {
    }

    public void b() {
    }

    public boolean d() {
        return false;
    }
}
