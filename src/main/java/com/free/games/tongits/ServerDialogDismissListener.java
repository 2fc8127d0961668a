/*
 * Click handler that plays the button sound and dismisses the dashboard's server dialog, which
 * must already exist.
 */
package com.free.games.tongits;

import android.view.View;

final class ServerDialogDismissListener implements android.view.View.OnClickListener {
    final Dashboard dashboard;

    ServerDialogDismissListener(Dashboard owner) {
        dashboard = owner;
    }

    public final void onClick(View view) {
        dashboard.soundManager.playButtonClick();
        dashboard.serverDialog.dismiss();
    }
}
