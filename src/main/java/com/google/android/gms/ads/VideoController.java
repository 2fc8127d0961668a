/*
 * Holds the internal arz controller and any lifecycle callbacks under one lock object. Readers get
 * the latest controller. Setting a controller reapplies stored callbacks to it, wrapped in asy. If
 * that remote call fails, np.a logs the failure and the set still completes.
 */
package com.google.android.gms.ads;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.arz;
import com.google.android.gms.internal.ads.asy;
import com.google.android.gms.internal.ads.ds;
import com.google.android.gms.internal.ads.np;

import javax.annotation.concurrent.GuardedBy;

@ds public final class VideoController {
    /**
     * Lock object guarding b and c.
     */
    private final Object a = new Object();

    /**
     * The current internal controller; it is read and written only inside synchronized blocks on
     * a.
     */
    @GuardedBy("mLock")
    private arz b;

    /**
     * The lifecycle callbacks to reapply to each controller; they are read and written only under
     * a.
     */
    @GuardedBy("mLock")
    private VideoLifecycleCallbacks c;

    /**
     * Lifecycle callbacks for video playback.
     */
    public static final class VideoLifecycleCallbacks {
    }

    /**
     * Returns the internal video controller.
     */
    public final arz a() {
        arz arzVar;
        // Reading under the lock gives the controller most recently set by any thread.
        synchronized (this.a) {
            arzVar = this.b;
        }
        return arzVar;
    }

    /**
     * Sets the internal video controller and passes any set lifecycle callbacks on to it.
     *
     * @param videoController the internal video controller
     */
    public final void a(arz videoController) {
        // The whole swap and any callback reapply happen under the lock, so a reader never sees
        // the new controller before its callbacks are passed on.
        synchronized (this.a) {
            this.b = videoController;
            // Callbacks are forwarded only when some were stored earlier; passing a null
            // controller just clears b.
            if (this.c != null) {
                VideoLifecycleCallbacks videoLifecycleCallbacks = this.c;
                Preconditions.checkNotNull(videoLifecycleCallbacks, "VideoLifecycleCallbacks may not be null.");
                // The same monitor is already held, and Java locks are reentrant, so this nested
                // block cannot deadlock.
                synchronized (this.a) {
                    this.c = videoLifecycleCallbacks;
                    // b was just set to videoController, so a null controller skips the remote
                    // call entirely.
                    if (this.b != null) {
                        try {
                            // Stored lifecycle callbacks are reapplied to each new controller. A
                            // RemoteException is logged, not thrown, so setting the controller
                            // still succeeds.
                            this.b.a(new asy(videoLifecycleCallbacks));
                        } catch (RemoteException e) {
                            np.a("Unable to call setVideoLifecycleCallbacks on video controller.", e);
                        }
                    }
                }
            }
        }
    }
}
