/*
 * Rebuilds gb objects from Parcels for gb.CREATOR, using gb's package-private constructor because
 * the Parcel one is private.
 */
package com.google.android.gms.internal.f;

import android.os.Parcel;
import android.os.Parcelable;

final class gc implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    return new gb(parcel, (byte) 0);
  }


  @Override
  public final Object[] newArray(int size) {
    return new gb[size];
  }
}
