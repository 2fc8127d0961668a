package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for the ads SDK's ad request, which no registry serves: it carries its parameters in a.
 */
public final class AdRequest {
    public final Bundle a;

    AdRequest(Builder builder) {
        this.a = builder.extras;
    }

    /**
     * Builds a request.
     */
    public static final class Builder {
        final Bundle extras = new Bundle();

        public final AdRequest build() {
            return new AdRequest(this);
        }
    }
}
