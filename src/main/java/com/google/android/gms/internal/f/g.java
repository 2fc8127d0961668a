/*
 * Message class holding an int and three long fields, with a nested builder a_2 seeded from the
 * shared default instance zzfl. Its a(int) method returns a new g, a new builder, the default
 * instance or a cached bn.b_2, depending on h.a.
 */
package com.google.android.gms.internal.f;

public final class g extends bn<g, g.a_2> implements cv {
    private int zzfh;
    private long zzfi;
    private long zzfj;
    private long zzfk;
    private static final g zzfl;
    private static volatile de<g> zzfm;

    private g() {
    }

    public static final class a_2 extends bn.a_2<g, g.a_2> implements cv {
        private a_2() {
            super(zzfl);
        }

        /**
         * The marker byte is unused.
         */
        a_2(byte marker) {
            this();
        }
    }

    protected final Object a(int i) {
        // h.a is indexed from zero, so i is shifted down by one.
        switch(h.a[i - 1]) {
            case 1:
                return new g();
            case 2:
                return new g.a_2((byte) 0);
            case 3:
                Object[] fieldInfo = new Object[]{"", "", "", ""};
                return a(zzfl, "", fieldInfo);
            case 4:
                return zzfl;
            case 5:
                // Double-checked locking on the volatile zzfm means one bn.b_2 is created and
                // shared across threads.
                de result = zzfm;
                if (result == null) {
                    synchronized(g.class) {
                        result = zzfm;
                        if (result == null) {
                            result = new bn.b_2<>(zzfl);
                            zzfm = result;
                        }
                    }
                }

                return result;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // zzfl is set here, before any builder's constructor reads it.
        g instance = new g();
        zzfl = instance;
        bn.a(g.class, instance);
    }
}
