/*
 * Holds three optional strings as fields 1 to 3 of a tagged binary message, keeping size, write,
 * parse, equals and hashCode in step. A null field is absent: it is skipped when sizing and
 * writing, and it compares equal only to null.
 */
package com.google.android.gms.internal.f;

public final class m extends fb<m> {
  public String a = null;
  public String b = null;
  public String c = null;

  public m() {
    this.n = null;
    this.o_2 = -1;
  }

  /**
   * Must count exactly the fields that a(ey) writes, or the computed size will not match the bytes
   * written.
   */
  @Override
  protected final int a() {
    int size = super.a();
    if (this.a != null) {
      size += ey.b(1, this.a);
    }

    if (this.b != null) {
      size += ey.b(2, this.b);
    }

    if (this.c != null) {
      size += ey.b(3, this.c);
    }

    return size;
  }


  @Override
  public final void a(ey output) throws au.c, ez {
    if (this.a != null) {
      output.a(1, this.a);
    }

    if (this.b != null) {
      output.a(2, this.b);
    }

    if (this.c != null) {
      output.a(3, this.c);
    }

    // Known fields go first in ascending order; the base class writes what it holds afterwards.
    super.a(output);
  }


  @Override
  public final fh a(ex input) {
    while (true) {
      int tag = input.a();
      switch (tag) {
        // Tag 0 ends the input; tag 10 is field 1 with wire type 2, (1 << 3) | 2, and likewise 18
        // and 26 are fields 2 and 3.
        case 0:
          return this;

        case 10:
          this.a = input.b();
          break;
        case 18:
          this.b = input.b();
          break;
        case 26:
          this.c = input.b();
          break;
        default:

          // Any other tag goes to the base class; when it returns false, parsing stops.
          if (!super.a(input, tag)) {

            return this;
          }
          break;
      }

    }

  }
  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (!(obj instanceof m)) {
      return false;
    } else {
      m another = (m) obj;
      if (this.a == null) {
        if (another.a != null) {
          return false;
        }
      } else if (!this.a.equals(another.a)) {
        return false;
      }

      if (this.b == null) {
        if (another.b != null) {
          return false;
        }
      } else if (!this.b.equals(another.b)) {
        return false;
      }

      if (this.c == null) {
        if (another.c != null) {
          return false;
        }
      } else if (!this.c.equals(another.c)) {
        return false;
      }

      // An n that is null counts the same as one whose a() returns true.
      if (this.n != null && !this.n.a()) {
        return this.n.equals(another.n);
      } else {
        return another.n == null || another.n.a();
      }
    }
  }

  @Override
  public final int hashCode() {
    int classHash = this.getClass().getName().hashCode();
    int aHash = this.a == null ? 0 : this.a.hashCode();
    int bHash = this.b == null ? 0 : this.b.hashCode();
    int cHash = this.c == null ? 0 : this.c.hashCode();
    int extensionHash = 0;
    if (this.n != null && !this.n.a()) {
      extensionHash = this.n.hashCode();
    }

    return ((((((527 + classHash) * 31 + aHash) * 31 + bHash) * 31 + cHash) * 31) + extensionHash);
  }
}
