/*
 * Click handler for buying chips. After the click sound, with no network it shows a no-internet
 * dialog. If a purchase flag is set it shows an Already Purchased dialog. Otherwise, when the
 * billing helper and purchase listener both exist, it starts purchase flows for the configured
 * SKUs.
 */
package com.free.games.tongits;

import android.view.View;

import utils.PreferenceManager;

final class BuyChipsListener implements android.view.View.OnClickListener {
    final Dashboard dashboard;

    BuyChipsListener(Dashboard owner) {
        dashboard = owner;
    }

    public final void onClick(View view) {
        dashboard.soundManager.playButtonClick();
        if (PreferenceManager.isNetworkConnected()) {
            try {
                // isAd wins over isAdInvent; both give the same message, title and button text.
                if (PreferenceManager.isAd()) {
                    Dashboard dashboard1 = dashboard;
                    boolean flag = false;
                    String message = "You have already purchase package. Please Press Restore Button.";
                    dashboard1.showMessageDialog(flag, message, "Already Purchased", "OK");
                } else {
                    if (PreferenceManager.isAdInvent()) {
                        Dashboard dashboard2 = dashboard;
                        boolean flag2 = false;
                        String message2 = "You have already purchase package. Please Press Restore Button.";
                        dashboard2.showMessageDialog(flag2, message2, "Already Purchased", "OK");
                    } else {
                        // If the helper or the purchase listener is null, no purchase is started
                        // and no dialog is shown.
                        if (dashboard.billingHelper != null && dashboard.purchaseListener != null) {
                            String[] arr = dashboard.skus;
                            int num = arr.length;

                            // sku only holds the current entry for the emptiness test; the
                            // purchase call itself always receives skus[0], once per non-empty
                            // entry.
                            String sku = "";
                            for (int index = 0; index < num; ++index) {
                                sku = arr[index];
                                if (sku.length() > 0) {
                                    dashboard.billingHelper.a(dashboard, dashboard.skus[0],
                                            dashboard.purchaseListener);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions from the billing helper are printed and swallowed.
                e.printStackTrace();
            }
        } else {
            // Reached only when PreferenceManager reports no network connection.
            dashboard.showMessageDialog(false,
                    "No network is available. Please check your network connections..",
                    "No Internet Available", "OK");
        }
    }
}
