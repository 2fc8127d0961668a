package com.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the in-app billing helper, which no registry serves. It answers unpaid: setup
 * succeeds, the inventory holds no purchase, and every purchase flow fails with no purchase.
 * Only a test may make purchases succeed, through succeedPurchasesInTests.
 */
public class BillingHelper {
    static boolean purchasesSucceed;

    public interface OnSetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface OnInventoryListener {
        void onInventoryLoaded(BillingResult result, Inventory inventory);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(BillingResult result);
    }

    public BillingHelper(Context context, String base64PublicKey) {
    }

    /**
     * For tests only: whether a purchase flow succeeds with a purchase of its product.
     */
    public static void succeedPurchasesInTests(boolean succeed) {
        purchasesSucceed = succeed;
    }

    public void init() {
    }

    public void startSetup(OnSetupFinishedListener listener) {
        listener.onSetupFinished(new BillingResult(0, "Setup successful."));
    }

    public void queryInventoryAsync(OnInventoryListener listener) {
        listener.onInventoryLoaded(new BillingResult(0, "Inventory refresh successful."), new Inventory());
    }

    public void launchPurchaseFlow(Activity activity, String sku, OnPurchaseFinishedListener listener) {
        if (purchasesSucceed) {
            listener.onPurchaseFinished(new BillingResult(0, "Success"), new Purchase(sku));
        } else {
            listener.onPurchaseFinished(new BillingResult(3, "Billing unavailable"), null);
        }
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        listener.onConsumeFinished(new BillingResult(0, "Successful consume of sku " + purchase.sku));
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
