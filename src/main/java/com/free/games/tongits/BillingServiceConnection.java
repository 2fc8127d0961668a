/*
 * Connects to the billing service. On connect it stores the binder as the dashboard's billing
 * service and puts the lower-cased SKUs into an ITEM_ID_LIST bundle for queryInventory. On
 * disconnect it clears that reference.
 */
package com.free.games.tongits;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

final class BillingServiceConnection implements ServiceConnection {
    final Dashboard.BillingBindTask bindTask;

    BillingServiceConnection(Dashboard.BillingBindTask task) {
        bindTask = task;
    }

    public final void onServiceConnected(ComponentName name, IBinder binder) {
        bindTask.dashboard.billingService = com.a.a.a.a_2.a_3.a(binder);
        ArrayList list = new ArrayList();
        // Each SKU is lower-cased before the query, so the ids sent may differ in case from the
        // entries in skus.
        for (int i = 0; i < bindTask.dashboard.skus.length; i++)
            list.add(bindTask.dashboard.skus[i].toLowerCase());
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("ITEM_ID_LIST", list);
        bindTask.dashboard.queryInventory(bundle);
    }

    public final void onServiceDisconnected(ComponentName name) {
        bindTask.dashboard.billingService = null;
    }
}
