package com.app.cache;

/**
 * A cache's size limit; LimitDefaults holds the defaults.
 */
public interface CacheLimit {
}
