package com.a.a.a;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Stand-in for the billing service's interface the lobby uses, which no registry serves. The
 * service a_3.a(binder) returns answers every product query (a, getSkuDetails) with RESPONSE_CODE
 * 3 (billing unavailable) and no details.
 */
public interface a_2 {
    Bundle a(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    abstract class a_3 {
        public static a_2 a(IBinder binder) {
            return (apiVersion, packageName, type, skusBundle) -> {
                Bundle response = new Bundle();
                response.putInt("RESPONSE_CODE", 3);
                return response;
            };
        }
    }
}
