/*
 * Click handler for the exit dialog's confirm button. It plays the click sound and dismisses the
 * dialog before finishing the dashboard activity.
 */
package com.free.games.tongits;

import android.view.View;

final class ExitConfirmListener implements android.view.View.OnClickListener {
    final Dashboard dashboard;

    ExitConfirmListener(Dashboard owner) {
        dashboard = owner;
    }

    public final void onClick(View view) {
        dashboard.soundManager.playButtonClick();
        dashboard.exitDialog.dismiss();
        dashboard.finish();
    }
}
