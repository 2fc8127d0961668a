/*
 * Defines a message type holding a string, an int and a bt of g around a shared default instance;
 * a(int) answers each bn.e request code and builds the parser lazily.
 */
package com.google.android.gms.internal.f;

public final class i extends bn<i, i.a_2> implements
      cv {

  private static final i zzfq;
  /**
   * Volatile so the double-checked creation in case g publishes a fully built parser.
   */
  private static volatile de<i> zzfm;

  public static de<i> a() {
    return (de) zzfq.a(bn.e.g);
  }

  private int zzfh;
  private String zzfo = "";
  private bt<g> zzfp = dh.d();

  private i() {}

  @Override
  protected final Object a(int method) {
    switch (method) {
      case bn.e.a:
        return (byte) 1;
      case bn.e.b:
        return null;
      case bn.e.c:
        Object[] objects = new Object[]{
          "", "", "", g.class
        };
        return a(zzfq, "", objects);
      case bn.e.d:
        return new i();
      case bn.e.e:
        return new a_2();
      case bn.e.f:
        return zzfq;
      case bn.e.g:
        de localParser = zzfm;
        if (localParser == null) {
          synchronized (i.class) {
            localParser = zzfm;
            if (localParser == null) {
              zzfm = localParser = new bn.b_2(zzfq);
            }
          }
        }
        return localParser;
      default:
        throw new UnsupportedOperationException();
    }
  }

  static {
    i instance = new i();
    zzfq = instance;
    a(i.class, instance);
  }

  public static final class a_2 extends bn.a_2<i, i.a_2>
        implements cv {
    private a_2() {
      super(i.zzfq);
    }

    a_2(byte marker) {
      this();
    }
  }
}
