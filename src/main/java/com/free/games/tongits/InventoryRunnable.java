/*
 * Queries in-app product details with the given bundle and stores the raw reply in
 * dashboard.extras. When the response code is 0, it reads the price and productId from each JSON
 * entry and keeps the price of matching products.
 */
package com.free.games.tongits;

import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONObject;

final class InventoryRunnable implements Runnable {
    final Dashboard dashboard;
    final Bundle params;

    InventoryRunnable(Dashboard owner, Bundle bundle) {
        dashboard = owner;
        params = bundle;
    }

    public final void run() {
        try {
            dashboard.extras = dashboard.billingService.a(3, dashboard.getPackageName(), "inapp", params);
            if (dashboard.extras.getInt("RESPONSE_CODE") == 0) {
                ArrayList details = dashboard.extras.getStringArrayList("DETAILS_LIST");
                for (int i = 0; i < details.size(); i++) {
                    JSONObject json = new JSONObject(details.get(i).toString());
                    String price = json.getString("price");
                    String productId = json.getString("productId");
                    // Matching ignores case. A matched price goes into photoPath, so when several
                    // entries match, the last one read wins.
                    for (int j = 0; j < dashboard.iapProductIds.length; j++)
                        if (productId.equalsIgnoreCase(dashboard.iapProductIds[j]))
                            dashboard.photoPath = price;
                }
            }
        } catch (Exception exception) {
            // Any failure is printed and leaves earlier values in place, for example a null
            // service, a missing DETAILS_LIST or malformed JSON.
            exception.printStackTrace();
        }
    }
}
