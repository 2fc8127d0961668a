package com.b.a;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the in-app billing helper the lobby uses, which no registry serves. It answers
 * unpaid: a(d_2) (setup) succeeds, a(e_2) (query inventory) finds no purchase, and
 * a(activity, sku, c_2) (purchase) always fails with no purchase.
 */
public class d {
    public d(Context context, String base64PublicKey) {
    }

    public void a(d_2 listener) {
        listener.a(new e(0, "Setup successful."));
    }

    public void a(e_2 listener) {
        listener.a(new e(0, "Inventory refresh successful."), new f());
    }

    public void a(Activity activity, String sku, c_2 listener) {
        listener.a(new e(3, "Billing unavailable"), null);
    }

    /**
     * Told when a purchase flow ends.
     */
    public interface c_2 {
        void a(e result, g purchase);
    }

    /**
     * Told when setup ends.
     */
    public interface d_2 {
        void a(e result);
    }

    /**
     * Told when the inventory query ends.
     */
    public interface e_2 {
        void a(e result, f inventory);
    }
}
