// Stand-in for the Firebase app type that com/google/android/gms/internal/f/gg.java calls; no registry serves it. No app context is set, so getApplicationContext() answers null.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static final FirebaseApp instance = new FirebaseApp();

    private FirebaseApp() {
    }

    public static FirebaseApp getInstance() {
        // Firebase's getInstance throws until its default app is initialized.
        return instance;
    }

    public Context getApplicationContext() {
        return null;
    }
}
