package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.i;

/**
 * Stand-in for the ads SDK's wrapper of video lifecycle callbacks, which no registry serves.
 */
public final class asy {
    public final i.a_2 a;

    public asy(i.a_2 callbacks) {
        this.a = callbacks;
    }
}
