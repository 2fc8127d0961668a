package com.google.android.gms.games;

import com.google.android.gms.games.g.i;

/**
 * Stand-in for the Play Games entry point, which no registry serves: q is its saved-games API.
 */
public final class c_2 {
    public static final i q = new i();
}
