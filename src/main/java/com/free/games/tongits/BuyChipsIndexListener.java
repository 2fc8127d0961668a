/*
 * Click handler for buying chips. It plays the click sound. With a network, it refuses if either
 * purchase flag is set and otherwise starts purchase flows through the billing helper. Without a
 * network it shows a no-internet dialog.
 */
package com.free.games.tongits;

import android.view.View;

import utils.PreferenceManager;

final class BuyChipsIndexListener implements android.view.View.OnClickListener {
    final Dashboard dashboard;
    BuyChipsIndexListener(Dashboard owner) {
        dashboard = owner;
    }

    public final void onClick(View view) {
        dashboard.soundManager.playButtonClick();
        if(PreferenceManager.isNetworkConnected()) {
            try {
                // isAd is checked before isAdInvent, and both lead to the same Already Purchased
                // dialog.
                if(PreferenceManager.isAd()) {
                    dashboard.showMessageDialog(false, "You have already purchase package. Please Press Restore Button.", "Already Purchased", "OK");
                } else if(PreferenceManager.isAdInvent()) {
                    dashboard.showMessageDialog(false, "You have already purchase package. Please Press Restore Button.", "Already Purchased", "OK");
                } else if(dashboard.billingHelper != null && dashboard.purchaseListener != null) {
                    for(int i = 0; i < dashboard.skus.length; i++) {
                        // Each non-empty entry in skus starts one purchase call, and each call
                        // passes skus[0].
                        if(dashboard.skus[i].length() > 0)
                            dashboard.billingHelper.a(dashboard, dashboard.skus[0], dashboard.purchaseListener);
                    }
                }
            }
            catch(Exception exception) {
                // Any exception from the preference or billing calls is printed and swallowed, so
                // the user sees nothing.
                exception.printStackTrace();
            }
        } else
            dashboard.showMessageDialog(false, "No network is available. Please check your network connections..", "No Internet Available", "OK");
    }
}
