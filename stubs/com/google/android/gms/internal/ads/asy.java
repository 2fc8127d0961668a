package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.VideoController;

/**
 * Stand-in for the ads SDK's wrapper of video lifecycle callbacks, which no registry serves.
 */
public final class asy {
    public final VideoController.VideoLifecycleCallbacks a;

    public asy(VideoController.VideoLifecycleCallbacks callbacks) {
        this.a = callbacks;
    }
}
