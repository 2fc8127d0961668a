/*
 * Keeps one process-wide session holder whose id in a is replaced, with a local SessionIdUpdate
 * broadcast, whenever b is called with 1.
 */
package com.google.android.gms.internal.f;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

public final class gg extends ea {
  @SuppressLint("StaticFieldLeak")
  private static gg c_3 = new gg();

  public static Context b() {
    return com.google.firebase.FirebaseApp.getInstance().getApplicationContext();
  }

  public gb a = gb.a();
  private Context b = b();

  private gg() {
    super();
    c();
  }

  public static gg a() {
    return c_3;
  }

  @Override
  public final void b(int visibility) {
    super.b(visibility);
    if (visibility == 1) {
      this.a = gb.a();

      Intent intent = new Intent("SessionIdUpdate");
      android.support.v4.content.LocalBroadcastManager.getInstance(this.b).sendBroadcast(intent);
    }
  }
}
