/*
 * Holds a session identifier, a random UUID with its hyphens removed (32 hex characters), plus a
 * flag, and carries both through Android Parcels. Instances come from the static factory or from
 * gc reading a Parcel.
 */
package com.google.android.gms.internal.f;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class gb implements Parcelable {
  public static final Creator<gb> CREATOR = new gc();

  public String a;

  private boolean b = false;

  /**
   * Reads the string then the byte, matching the order writeToParcel writes them.
   */
  private gb(Parcel in) {
    this.a = in.readString();
    this.b = in.readByte() != 0;
  }

  gb(Parcel in, byte marker) {
    this(in);
  }

  private gb(String id) {
    this.a = id;
  }

  public static gb a() {
    String uuid = UUID.randomUUID().toString().replaceAll("\\-", "");

    gb sessionId = new gb(uuid);
    sessionId.b = false; // default.

    return new gb(uuid);
  }

  public final t b() {
    t builder = new t();
    builder.a = a;
    List<Integer> values = new ArrayList();
    // A true flag yields [1] and a false one yields [0], so b never gets an empty array.
    if (b) {
      values.add(1);
    }
    if (values.size() == 0) {
      // Prevent empty lists simply by adding a default value.
      values.add(0);
    }
    int[] flags = new int[values.size()];
    for (int i = 0; i < values.size(); i++) {
      flags[i] = values.get(i);
    }
    builder.b = flags;
    return builder;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(a);
    dest.writeByte((byte) (b ? 1 : 0));
  }

}
