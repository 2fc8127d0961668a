package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' API client, which no registry serves: b() (connect) does nothing, so
 * the player is never signed in.
 */
public class f {
    public void b() {
    }
}
