/*
 * Remaps a pending state value on the argument. An argument of type h is handed to its own o()
 * call. For any other argument, its field i is read, filled by access$5200 when zero, then
 * remapped. Any value without a mapping raises an exception.
 */
package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.a.h;
import com.google.gson.jpush.internal.u_2;

final class NameToValueAdapter extends u_2 {

  private final static String[] z;
  static {
    String[] strData = new String[4];
    strData[0] = decode("");
    strData[1] = decode("");
    strData[2] = decode("");
    strData[3] = decode("");
    z = strData;
  }

  // XOR-decodes an obfuscated string literal
  private static String decode(String str) {
    char[] data = str.toCharArray();
    int length = data.length;
    int p = 0;
    do {
      int key;
      // The key cycles through five values by position, so position 5 reuses the key of position
      // 0.
      switch (p % 5) {
      case 0:
        key = 110;
        break;
      case 1:
        key = 83;
        break;
      case 2:
        key = 97;
        break;
      case 3:
        key = 76;
        break;
      default:
        key = 115;
        break;
      }
      data[p] = (char) (data[p] ^ key);
      p++;
    } while (length > p);
    return new String(data).intern();
  }

  @Override
  public final void  a(a aVar) {
    if (aVar instanceof h) {
      ((h)aVar).o();
    } else {
      int p = aVar.i;
      // Zero means no value is cached yet, so access$5200 supplies one before the check.
      if (p == 0) {
        p = a.access$5200(aVar);
      }
      // Only 13, 12 and 14 are accepted, becoming 9, 8 and 10 in turn.
      if (p == 13) {
        aVar.i = 9;
      } else if (p == 12) {
        aVar.i = 8;
      } else if (p == 14) {
        aVar.i = 10;
      } else {
        throw new IllegalStateException(z[2] + aVar.f() + z[1] + a.access$5300(aVar) + z[0] + aVar.u() + z[3] + aVar.q());
      }
    }
  }
}
