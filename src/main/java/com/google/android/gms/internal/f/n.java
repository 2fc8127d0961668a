/*
 * Holds a message of two strings, a nested m, a private k, an integer limited to 0 to 3 and a
 * repeated o, as fields 1 to 6. The private b(ex) parses tags until it reads 0 or the base class
 * rejects a tag. a() sums the encoded size of the set fields and a(ey) writes them in field order,
 * so the two must list the same fields. equals and hashCode treat null fields as absent.
 */
package com.google.android.gms.internal.f;

public final class n extends fb<n> {
  public String a = null;
  public String b = null;
  public m c = null;
  private k f = null;
  public Integer d = null;
  public o[] e = o.b();

  public n() {
    this.n = null;
    this.o_2 = -1;
  }

  private n b(ex input) {
    while (true) {
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;

        case 10:
          this.a = input.b();
          break;
        case 18:
          this.b = input.b();
          break;
        case 26:
          if (this.c == null) {
            this.c = new m();
          }

          input.a(this.c);
          break;
        case 34:
          this.f = input.a(k.a());
          break;
        case 40:
          int position = input.f();

          try {
            int value = input.c();
            // Tag 40 is field 5 with wire type 0; a value outside 0 to 3 throws so the catch
            // handles it, leaving d unchanged.
            if ((value < 0x0) || (value > 0x3)) {
              throw new IllegalArgumentException(new StringBuilder(55).append(value).append(" is not" +
                    " a valid enum ApplicationProcessState").toString());
            }

            this.d = value;
          } catch (IllegalArgumentException ignore) {
            // Unknown enum value: rewind and keep the field as an unknown one.
            input.e(position);
            this.a(input, 40);
          }
          break;
        case 50:
          // Repeated field 6: new items are appended after any already held in e.
          int count = fk.a(input, 50);
          int index = this.e == null ? 0 : this.e.length;
          o[] items = new o[count + index];
          if (index != 0) {
            System.arraycopy(this.e, 0, items, 0, index);
          }

          // Every item but the last is followed by input.a(), which moves past the next tag; the
          // last item's following tag is left for the outer loop to read. Example: e holds 2 and
          // count is 3, so items has 5 slots, 2 are copied, slots 2 and 3 are read here and slot 4
          // below.
          while (index < (items.length - 1)) {
            items[index] = new o();
            input.a(items[index]);
            input.a();
            ++index;
          }

          items[index] = new o();
          input.a(items[index]);
          this.e = items;
          break;
        default:
          if (!super.a(input, tag)) {

            return this;
          }
          break;
      }

    }
  }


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

    if (this.f != null) {
      // Field 4 is sized with au.c, unlike the other fields, which use ey.b.
      size += au.c(4, f);
    }

    if (this.d != null) {
      size += ey.b(5, this.d.intValue());
    }

    // Null entries are skipped here and in a(ey) alike, so size and output agree.
    if ((this.e != null) && (this.e.length > 0)) {
      int i = 0;
      while (i < this.e.length) {
        o item = this.e[i];
        if (item != null) {
          size += ey.b(6, item);
        }
        ++i;
      }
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

    if (this.f != null) {
      output.a(4, this.f);
    }

    if (this.d != null) {
      output.a(5, this.d.intValue());
    }

    if ((this.e != null) && (this.e.length > 0)) {
      for (int i = 0; i < this.e.length; i++) {
        o item = this.e[i];
        if (item != null) {
          output.a(6, item);
        }
      }
    }

    // Base-class content is written after field 6.
    super.a(output);
  }


  @Override
  public final fh a(ex message) {
    return this.b(message);
  }

  @Override
  public final boolean equals(Object obj) {
    // Starts false and is returned on the first mismatch; only the final branches return true.
    boolean equal = false;
    if (obj == this) {
      equal = true;
    } else if (!(obj instanceof n)) {

    } else {
      n other = (n) obj;
      if (this.a == null) {
        if (other.a != null) {
          return equal;
        }
      } else if (!this.a.equals(other.a)) {
        return equal;
      }

      if (this.b == null) {
        if (other.b != null) {
          return equal;
        }
      } else if (!this.b.equals(other.b)) {
        return equal;
      }

      if (this.c == null) {
        if (other.c != null) {
          return equal;
        }
      } else if (!this.c.equals(other.c)) {
        return equal;
      }

      if (this.f == null) {
        if (other.f != null) {
          return equal;
        }
      } else if (!this.f.equals(other.f)) {
        return equal;
      }

      if (this.d == null) {
        if (other.d != null) {
          return equal;
        }
      } else if (!this.d.equals(other.d)) {
        return equal;
      }

      if (!ff.a(this.e, other.e)) {
        return equal;
      }

      // When this.n is set and its a() is false it is compared with equals; otherwise other.n must
      // be null or have a() true.
      if (this.n != null && !this.n.a()) {
        return this.n.equals(other.n);
      } else if ((other.n != null) && (!other.n.a())) {
        return equal;
      }
      return true;
    }

    return equal;
  }

  @Override
  public final int hashCode() {
    int extensionHash = 0;
    int classHash = this.getClass().getName().hashCode();
    int aHash = this.a == null ? 0 : this.a.hashCode();
    int bHash = this.b == null ? 0 : this.b.hashCode();
    m cValue = this.c;
    int cHash = cValue == null ? 0 : cValue.hashCode();
    k fValue = this.f;
    int fHash = fValue == null ? 0 : fValue.hashCode();
    // d adds its int value directly, so 0 and null both add 0.
    int dHash = this.d == null ? 0 : this.d.intValue();
    int eHash = ff.a(this.e);
    if (this.n != null && !this.n.a()) {
      extensionHash = this.n.hashCode();
    }

    // Each step multiplies by 31 and adds the next part, starting from 527 plus the class name's
    // hash.
    return ((((((((527 + classHash) * 31 + aHash) * 31 + bHash) * 31 + cHash) * 31 + fHash) * 31 + dHash)
          * 31 + eHash) * 31 + extensionHash);
  }
}
