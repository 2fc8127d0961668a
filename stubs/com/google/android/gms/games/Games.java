package com.google.android.gms.games;

/**
 * Stand-in for the Play Games entry point, which no registry serves: Snapshots is its saved-games
 * API.
 */
public final class Games {
    public static final com.google.android.gms.games.snapshot.Snapshots Snapshots =
            new com.google.android.gms.games.snapshot.Snapshots();
}
