package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for the ads SDK's ad request, which no registry serves: it carries its parameters in a.
 */
public final class c_2 {
    public final Bundle a;

    c_2(a_2 builder) {
        this.a = builder.extras;
    }

    /**
     * Builds a request.
     */
    public static final class a_2 {
        final Bundle extras = new Bundle();

        public final c_2 a() {
            return new c_2(this);
        }
    }
}
