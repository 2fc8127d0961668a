/*
 * Handles the billing setup result. A failure shows an error that includes the result text. On
 * success it starts an inventory query with the dashboard's inventory listener, and it shows a
 * generic error if that call throws.
 */
package com.free.games.tongits;

import com.b.a.e;

final class BillingSetupListener implements com.b.a.d.d_2 {
    final Dashboard dashboard;

    BillingSetupListener(Dashboard owner) {
        dashboard = owner;
    }

    public final void a(e result) {
        if (!result.a()) {
            dashboard.showError((new StringBuilder(
                    "Problem setting up in-app billing: ")).append(result).toString());
        } else {
            try {
                dashboard.billingHelper.a(dashboard.inventoryListener);
            } catch (Exception exception) {
                dashboard.showError("Problem setting up In-App Billing");
            }
        }
    }
}
