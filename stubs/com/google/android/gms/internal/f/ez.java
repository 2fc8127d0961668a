// Stand-in for a Play services internal type that com/google/android/gms/internal/f/m.java and n.java declare; no registry serves it.
package com.google.android.gms.internal.f;

class ez extends Exception {
}
