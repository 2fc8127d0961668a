// Stand-in for a Play services internal type that com/google/android/gms/internal/f/i.java calls; no registry serves it.
package com.google.android.gms.internal.f;

class bt<E> extends java.util.ArrayList<E> {
}
