package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for the ads SDK's interstitial manager, which no registry serves. It reaches no ad
 * server: every load fails with "no fill" (3), so no ad is ever loaded or shown.
 */
public final class asm {
    private AdListener listener;

    public asm(Context context) {
    }

    public final void a(AdListener listener) {
        this.listener = listener;
    }

    public final void a(api listener) {
    }

    public final void a(String adUnitId) {
    }

    public final void a(boolean muted) {
    }

    public final void a(Bundle request) {
        if (listener != null) {
            listener.onAdFailedToLoad(3);
        }
    }

    public final boolean a() {
        return false;
    }

    public final void c() {
    }
}
