/*
 * Applies a saved avatar string and cover bitmap to the dashboard after clearing the first-run
 * flag, then schedules a refresh with false; the label field is set to null and not read.
 */
package com.free.games.tongits;

import android.graphics.Bitmap;

import utils.PreferenceManager;

final class AvatarUpdateRunnable implements Runnable {
    final Bitmap cover;
    final Dashboard dashboard;
    final String label;
    final String avatarData;

    AvatarUpdateRunnable(Dashboard owner, String data, Bitmap bitmap) {
        dashboard = owner;
        avatarData = data;
        label = null;
        cover = bitmap;
    }

    public final void run() {
        PreferenceManager.setIsFirstTime(false);
        dashboard.applyAvatar(avatarData, cover);
        dashboard.scheduleRefresh(false);
    }
}
