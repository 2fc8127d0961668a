package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad listener, which no registry serves. Each callback does nothing
 * unless overridden.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}
