// Stand-in for a Play services internal type that com/google/android/gms/internal/f/fu.java calls; no registry serves it.
package com.google.android.gms.internal.f;

class q {
}
