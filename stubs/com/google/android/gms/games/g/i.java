package com.google.android.gms.games.g;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.f;
import com.google.android.gms.common.api.g;

/**
 * Stand-in for Play Games' saved games, which no registry serves. Without sign-in there is no
 * saved game: a(client, name) (open) answers status 4 (sign-in required) with no snapshot, and
 * a(client, snapshot) (commit) writes nothing.
 */
public class i {
    public g<b_2> a(f client, String name) {
        return new g<>(new b_2(new Status(4), null));
    }

    public void a(f client, a_2 snapshot) {
    }

    /**
     * The result of opening a saved game: b() its status, c() the snapshot.
     */
    public static class b_2 {
        final Status status;
        final a_2 snapshot;

        public b_2(Status status, a_2 snapshot) {
            this.status = status;
            this.snapshot = snapshot;
        }

        public Status b() {
            return status;
        }

        public a_2 c() {
            return snapshot;
        }
    }
}
