/*
 * Click handler for the rate-us button. It plays the click sound, dismisses the dialog, records
 * the rated flag so code 8000 stops showing the dialog, and opens the app's store page.
 */
package com.free.games.tongits;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import utils.PreferenceManager;

final class RateUsClickListener implements android.view.View.OnClickListener {
    final Dashboard dashboard;

    RateUsClickListener(Dashboard owner) {
        dashboard = owner;
    }

    public final void onClick(View view) {
        dashboard.soundManager.playButtonClick();
        dashboard.rateUsDialog.dismiss();
        PreferenceManager.setRateUs();
        dashboard.startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse("https://play.google.com/store/apps/details?id=com.free.games.tongits")));
    }
}
