// Stand-in for a Play services internal type that com/google/android/gms/internal/f/g.java and i.java call; no registry serves it.
package com.google.android.gms.internal.f;

interface de<T> {
}
