package com.app.cache;

public final class LimitDefaults implements CacheLimit {

    protected final int maxCount;
    protected final int baseValue;

    /**
     * Always yields the fixed defaults: a limit of 1000 and a base value of 0.
     */
    public LimitDefaults() {
        this((byte) 0);
    }

    // The parameter only distinguishes this constructor from the public one.
    private LimitDefaults(final byte marker) {
            this.maxCount = 1000;
            this.baseValue = 0;

    }

}
