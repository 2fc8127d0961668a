package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for the Play Games API client, which no registry serves. It never signs in: connect()
 * has nothing to connect to, and isConnected() always answers false.
 */
public class GoogleApiClient {
    /**
     * The library's client is abstract and built through GoogleApiClient.Builder.
     */
    public GoogleApiClient(Context context) {
    }

    public void connect() {
    }

    public boolean isConnected() {
        return false;
    }
}
