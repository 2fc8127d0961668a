/*
 * Click handler for the rate-us dialog's cancel button. It plays the click sound and dismisses the
 * dialog without setting the rated flag.
 */
package com.free.games.tongits;

import android.view.View;

final class RateUsCancelListener implements android.view.View.OnClickListener {
    final Dashboard dashboard;

    RateUsCancelListener(Dashboard owner) {
        dashboard = owner;
    }

    public final void onClick(View view) {
        dashboard.soundManager.playButtonClick();
        dashboard.rateUsDialog.dismiss();
    }
}
