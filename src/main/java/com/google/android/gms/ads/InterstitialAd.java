/*
 * Wraps one asm object and forwards each call to one of its a overloads: the listener, the ad unit
 * id, a boolean flag and the request held inside AdRequest. It keeps no state of its own beyond
 * that asm.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.api;
import com.google.android.gms.internal.ads.asm;

/**
 * An interstitial ad.
 */
public final class InterstitialAd {
    /**
     * The wrapped asm that every method below forwards to; it is public and set once in the
     * constructor.
     */
    public final asm a;

    /**
     * Constructs an interstitial ad.
     *
     * @param context The context.
     */
    public InterstitialAd(Context context) {
        this.a = new asm(context);
        Preconditions.checkNotNull(context, "Context cannot be null");
    }

    /**
     * Sets the ad listener; a listener that is also an {@link api} is registered as such too.
     *
     * @param listener the ad listener
     */
    public final void setAdListener(AdListener listener) {
        a.a(listener);
        // A listener that also implements api is registered a second time through the api
        // overload.
        if (listener instanceof api) {
            a.a((api) listener);
        }
    }

    /**
     * Sets the ad unit ID for the ad that will be loaded into this interstitial.
     *
     * @param adUnitId The ad unit ID.
     */
    public final void setAdUnitId(String adUnitId) {
        // The id is passed on unchanged, with no check here for null or empty text.
        a.a(adUnitId);
    }

    /**
     * Forwards the flag to the underlying ad.
     */
    public final void a(boolean audioMuted) {
        a.a(audioMuted);
    }

    /**
     * Loads a new interstitial ad.
     *
     * @param adRequest The ad request.
     */
    public final void loadAd(AdRequest adRequest) {
        // Only the wrapped request object is passed on; a null adRequest throws
        // NullPointerException here.
        a.a(adRequest.a);
    }
}
