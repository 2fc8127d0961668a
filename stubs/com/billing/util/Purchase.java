package com.billing.util;

/**
 * Stand-in for the in-app billing helper's purchase, which no registry serves: the product bought.
 */
public class Purchase {
    public String sku;

    Purchase(String sku) {
        this.sku = sku;
    }
}
