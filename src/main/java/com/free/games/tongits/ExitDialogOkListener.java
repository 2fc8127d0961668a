/*
 * Click listener for the exit dialog's confirm button: plays the click sound, finishes the
 * Playingtwo activity, then dismisses alertDialog.
 */
package com.free.games.tongits;

import android.view.View;

final class ExitDialogOkListener implements View.OnClickListener {
    final Playingtwo playingtwo;

    ExitDialogOkListener(final Playingtwo table) {
        playingtwo = table;
    }

    @Override
    public final void onClick(final View view) {
        playingtwo.soundPlayer.playButtonClick();
        playingtwo.finish();
        playingtwo.alertDialog.dismiss();
    }
}
