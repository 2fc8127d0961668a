package com.free.games.tongits;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.android.gms.games.c_2;
import com.google.android.gms.games.g.i;

import java.io.IOException;

/**
 * Loads the player's profile in the background. The avatar is applied later on the UI thread
 * through uiHandler.
 */
final class PlayerProfileTask extends AsyncTask {
    final Dashboard dashboard;
    final boolean reloadAvatar;

    PlayerProfileTask(Dashboard owner) {
        dashboard = owner;
        // Always false here, so ProfileUpdateRunnable always takes the applyNewAvatar branch.
        reloadAvatar = false;
    }

    private Integer loadPlayerProfile() {
        // When this check fails, the current snapshot is uploaded, a refresh is scheduled and the
        // result is 0.
        if (!Dashboard.googleApiClient.d()) {
            Dashboard.uploadSnapshot();
            dashboard.scheduleRefresh(true);
            return 0;
        } else {
            com.google.android.gms.games.g.a_2 snapshot = null;
            if (Dashboard.googleApiClient != null) {
                i.b_2 result = (i.b_2) c_2.q.a(Dashboard.googleApiClient,
                        Dashboard.getPlayerScopes()).a();
                // Status 4000 uploads and refreshes here. The snapshot stays null, so the null
                // branch below runs both again.
                if (((i.b_2) result).b().g == 4000) {
                    Dashboard.uploadSnapshot();
                    dashboard.scheduleRefresh(true);
                } else if (((i.b_2) result).b().a()) {
                    snapshot = ((i.b_2) result).c();
                } else {
                    snapshot = Dashboard.resolveSnapshot((i.b_2) result, 0);
                }
                if (snapshot == null || ((com.google.android.gms.games.g.a_2) snapshot).b() == null) {
                    Dashboard.uploadSnapshot();
                    dashboard.scheduleRefresh(true);
                } else {
                    try {
                        dashboard.avatarBytes = ((com.google.android.gms.games.g.a_2) snapshot).b().d();
                        // The bytes are decoded with the platform default charset.
                        String s = new String(dashboard.avatarBytes);
                        Bitmap bitmap = Dashboard.downloadBitmap(((com.google.android.gms.games.g.a_2) snapshot)
                                .a().getCoverImageUrl());
                        Dashboard.uiHandler.postDelayed(
                                new ProfileUpdateRunnable(this, s, bitmap), 100);
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                }
                // Returns the raw status code, which onPostExecute ignores.
                return Integer.valueOf(result.b().g);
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
