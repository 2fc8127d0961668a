package com.billing.util;

/**
 * Stand-in for the in-app billing helper's inventory of owned products, which no registry serves:
 * nothing is ever paid for, so it holds no purchase.
 */
public class Inventory {
    Inventory() {
    }

    public boolean hasPurchase(String sku) {
        return false;
    }

    public Purchase getPurchase(String sku) {
        return null;
    }
}
