/*
 * Click handler that plays the button sound and dismisses the dashboard's claimed dialog, which
 * must already exist.
 */
package com.free.games.tongits;

import android.view.View;

final class ClaimedDialogDismissListener implements android.view.View.OnClickListener {
    final Dashboard dashboard;

    ClaimedDialogDismissListener(Dashboard owner) {
        dashboard = owner;
    }

    public final void onClick(View view) {
        dashboard.soundManager.playButtonClick();
        dashboard.claimedDialog.dismiss();
    }
}
