package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/**
 * Stand-in for the ads SDK's internal video controller, which no registry serves.
 */
public interface arz {
    void a(asy callbacks) throws RemoteException;
}
