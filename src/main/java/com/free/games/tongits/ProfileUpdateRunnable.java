/*
 * Runs on the UI thread after a profile load. Non-empty data is applied as the avatar, where
 * reloadAvatar chooses between clearing the first-run flag plus applyNewAvatar, or applyAvatar
 * alone. Empty data clears the flag, opens the how-to-play screen and uploads a fresh snapshot.
 */
package com.free.games.tongits;

import android.graphics.Bitmap;

import utils.PreferenceManager;

final class ProfileUpdateRunnable implements Runnable {
    final Bitmap cover;
    final PlayerProfileTask task;
    final String avatarData;

    ProfileUpdateRunnable(PlayerProfileTask profileTask, String data, Bitmap bitmap) {
        task = profileTask;
        avatarData = data;
        cover = bitmap;
    }

    public final void run() {
        if (avatarData.length() > 0) {
            // A refresh is scheduled before either branch, and the reload branch schedules a
            // second one after applying the avatar.
            task.dashboard.scheduleRefresh(true);
            if (!task.reloadAvatar) {
                PreferenceManager.setIsFirstTime(false);
                task.dashboard.applyNewAvatar(avatarData, cover);
            } else {
                task.dashboard.applyAvatar(avatarData, cover);
                task.dashboard.scheduleRefresh(true);
            }
        } else {
            PreferenceManager.setIsFirstTime(false);
            task.dashboard.openHowToPlay();
            Dashboard.uploadSnapshot();
            task.dashboard.scheduleRefresh(true);
        }
    }
}
