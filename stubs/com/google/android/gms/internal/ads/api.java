package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's click listener type, which no registry serves.
 */
public interface api {
}
