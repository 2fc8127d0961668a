package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play Games' saved games, which no registry serves. Without sign-in there is no
 * saved game: open(client, name) answers status 4 (sign-in required) with no snapshot, and
 * commitAndClose(client, snapshot) writes nothing.
 */
public class Snapshots {
    public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String name) {
        return new PendingResult<>(new OpenSnapshotResult(new Status(4), null));
    }

    public void commitAndClose(GoogleApiClient client, Snapshot snapshot) {
    }

    /**
     * The result of opening a saved game.
     */
    public static class OpenSnapshotResult {
        final Status status;
        final Snapshot snapshot;

        public OpenSnapshotResult(Status status, Snapshot snapshot) {
            this.status = status;
            this.snapshot = snapshot;
        }

        public Status getStatus() {
            return status;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }
    }
}
