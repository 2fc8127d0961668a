/*
 * Click listener for a dialog's cancel button: plays the button click sound and dismisses the
 * table's alertDialog without touching game state.
 */
package com.free.games.tongits;

import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
    final Playingtwo playingtwo;

    CancelDialogListener(final Playingtwo table) {
        playingtwo = table;
    }

    @Override
    public final void onClick(final View view) {
        playingtwo.soundPlayer.playButtonClick();
        playingtwo.alertDialog.dismiss();
    }
}
