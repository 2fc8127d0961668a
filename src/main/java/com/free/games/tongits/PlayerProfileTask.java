/*
 * Loads the player's profile from a saved-games snapshot in the background. When the client is
 * disconnected or no readable snapshot is found, it uploads a snapshot and schedules a refresh.
 * Otherwise it reads the contents as a string, downloads the cover image, and posts a
 * ProfileUpdateRunnable to the UI handler 100 ms later. The blocking await call requires
 * doInBackground's worker thread, and onPostExecute does nothing.
 */
package com.free.games.tongits;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.Snapshots;

import java.io.IOException;

final class PlayerProfileTask extends AsyncTask {
    final Dashboard dashboard;
    /**
     * Always false here, so ProfileUpdateRunnable takes its first-load branch with applyNewAvatar.
     */
    final boolean reloadAvatar;

    PlayerProfileTask(Dashboard owner) {
        dashboard = owner;
        reloadAvatar = false;
    }

    private Integer loadPlayerProfile() {
        if (!Dashboard.googleApiClient.isConnected()) {
            Dashboard.uploadSnapshot();
            dashboard.scheduleRefresh(true);
            return 0;
        } else {
            Snapshot snapshot = null;
            if (Dashboard.googleApiClient != null) {
                Snapshots.OpenSnapshotResult result = Games.Snapshots.open(Dashboard.googleApiClient,
                        Dashboard.getSnapshotName()).await();
                // Status 4000 uploads and refreshes, and snapshot stays null, so the check below
                // uploads and refreshes a second time.
                if (result.getStatus().getStatusCode() == 4000) {
                    Dashboard.uploadSnapshot();
                    dashboard.scheduleRefresh(true);
                } else if (result.getStatus().isSuccess()) {
                    snapshot = result.getSnapshot();
                } else {
                    // Any other non-success status is passed to resolveSnapshot, whose result may
                    // still be null.
                    snapshot = Dashboard.resolveSnapshot(result, 0);
                }
                if (snapshot == null || snapshot.getSnapshotContents() == null) {
                    Dashboard.uploadSnapshot();
                    dashboard.scheduleRefresh(true);
                } else {
                    try {
                        dashboard.avatarBytes = snapshot.getSnapshotContents().readFully();
                        String avatarData = new String(dashboard.avatarBytes);
                        // The cover image is downloaded on this background thread, so only the
                        // finished bitmap is handed to the UI thread.
                        Bitmap bitmap = Dashboard.downloadBitmap(snapshot
                                .getMetadata().getCoverImageUrl());
                        Dashboard.uiHandler.postDelayed(
                                new ProfileUpdateRunnable(this, avatarData, bitmap), 100);
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                }
                // The status code becomes the task result, although onPostExecute ignores it.
                return Integer.valueOf(result.getStatus().getStatusCode());
            }
        }
        return null;
    }

    protected final Object doInBackground(Object[] params) {
        return loadPlayerProfile();
    }

    protected final void onPostExecute(Object obj) {
    }
}
