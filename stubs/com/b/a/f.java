package com.b.a;

/**
 * Stand-in for the billing inventory, which no registry serves: it holds no purchase, so a(sku)
 * (the purchase of sku) is always null.
 */
public class f {
    public g a(String sku) {
        return null;
    }
}
