package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's class marker annotation, which no registry serves.
 */
public @interface ds {
}
