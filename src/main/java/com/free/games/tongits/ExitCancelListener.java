/*
 * Click handler for the exit dialog's cancel button: plays the click sound and dismisses the
 * dialog, leaving the activity open.
 */
package com.free.games.tongits;

import android.view.View;

final class ExitCancelListener implements android.view.View.OnClickListener {
    final Dashboard dashboard;

    ExitCancelListener(Dashboard owner) {
        dashboard = owner;
    }

    public final void onClick(View view) {
        dashboard.soundManager.playButtonClick();
        dashboard.exitDialog.dismiss();
    }
}
