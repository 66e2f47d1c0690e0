/*
 * Builds adapters for non-primitive classes by walking the class and its superclasses and binding
 * each field that the excluder lets through under one or more JSON names. The instance creator
 * comes from constructorConstructor. The bound fields go into an insertion-ordered map keyed by
 * name, and any two bindings with the same name raise IllegalArgumentException.
 */
package com.google.gson.jpush.internal.a;

import com.google.gson.jpush.a.a;
import com.google.gson.jpush.al;
import com.google.gson.jpush.am;
import com.google.gson.jpush.annotations.c;
import com.google.gson.jpush.internal.ae;
import com.google.gson.jpush.internal.af;
import com.google.gson.jpush.internal.b;
import com.google.gson.jpush.internal.f;
import com.google.gson.jpush.j;
import com.google.gson.jpush.k;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class ReflectiveTypeAdapterFactory implements am {

  /**
   * Separator placed between the declared type and the clashing field's name in the duplicate-name
   * exception.
   */
  private final static String z;
  static {
    char[] strChar = "".toCharArray();
    int length = strChar.length;
    int p = 0;
    do {
      int key;
      switch (p % 5) {
      case 0:
        key = 23;
        break;
      case 1:
        key = 10;
        break;
      case 2:
        key = 127;
        break;
      case 3:
        key = 40;
        break;
      default:
        key = 86;
        break;
      }
      strChar[p] = (char) (strChar[p] ^ key);
      p++;
    } while (length > p);

    z = new String(strChar).intern();
  }

  final f constructorConstructor;
  private final j fieldNamingPolicy;
  private final com.google.gson.jpush.internal.s excluder;

  public ReflectiveTypeAdapterFactory(f constructorConstructor, j fieldNamingPolicy, com.google.gson.jpush.internal.s excluder) {
    this.constructorConstructor = constructorConstructor;
    this.fieldNamingPolicy = fieldNamingPolicy;
    this.excluder = excluder;
  }

  /**
   * An annotation-specified adapter wins when the annotation is present and g.a returns non-null.
   * Otherwise the context supplies the adapter for the field type.
   */
  static al<?> getFieldAdapter(ReflectiveTypeAdapterFactory factory, k context, Field field, a<?> fieldType) {
    com.google.gson.jpush.annotations.b annotation = field.getAnnotation(com.google.gson.jpush.annotations.b.class);
    if (annotation != null) {
      al<?> adapter = g.a(factory.constructorConstructor, context, fieldType, annotation);
      if (adapter != null) {
        return adapter;
      }
    }
    return context.a(fieldType);
  }

  /**
   * Without annotation c, the single name comes from fieldNamingPolicy.a. With it, c.a() comes
   * first and then each of c.b() in order. Index 0 matters because only that name serializes.
   */
  private List<String> getFieldNames(Field f) {
    j policy = this.fieldNamingPolicy;
    c c = f.getAnnotation(c.class);

    List<String> fieldNames = new LinkedList<String>();

    if (c == null) {
      fieldNames.add(policy.a(f));
      return fieldNames;
    }

    fieldNames.add(c.a());
    for (String alternate : c.b()) {
      fieldNames.add(alternate);
    }
    return fieldNames;
  }

  @Override
  public <T> al<T> a(k context, a<T> type) {
    Class<? super T> raw = type.a();

    // Primitive classes are not assignable to Object, so no adapter is produced for them.
    if (!Object.class.isAssignableFrom(raw)) {
      return null; // it's a primitive!
    }

    ae<T> constructor = constructorConstructor.a(type);
    return new s<T>(constructor, getBoundFields(context, type, raw), (byte) 0);
  }

  private Map<String, t> getBoundFields(k context, a<?> type, Class<?> raw) {
    Map<String, t> result = new LinkedHashMap<String, t>();
    // Interfaces declare no instance fields to bind, so they get an empty map.
    if (raw.isInterface()) {
      return result;
    }

    Type declaredType = type.b();
    // Subclass fields are inserted before superclass fields because the walk starts at the given
    // class and stops at Object.
    while (raw != Object.class) {
      Field[] fields = raw.getDeclaredFields();
      for (Field field : fields) {
        boolean serialize = shouldBind(field, true);
        boolean deserialize = shouldBind(field, false);
        if (!serialize && !deserialize) {
          continue;
        }
        // Without this, reflective reads and writes of private fields would fail later.
        field.setAccessible(true);
        Type fieldType = b.a(type.b(), raw, field.getGenericType());
        List<String> fieldNames = getFieldNames(field);
        t previous = null;
        for (int i = 0; i < fieldNames.size(); ++i) {
          String name = fieldNames.get(i);
          // For example, names ["id", "uid"] give "id" its computed serialize flag, while "uid" is
          // bound for deserialization only.
          if (i != 0) serialize = false; // only serialize the default name
          a<?> fieldTypeToken = a.a(fieldType);
          boolean primitive = af.a((Type) fieldTypeToken.a());
          t boundField = new r(this, name, serialize, deserialize, context, field, fieldTypeToken, primitive);
          // put returns any earlier binding under the same name, whether from this class, a
          // subclass or another alternate. Only the first such clash is kept for the error
          // message.
          t replaced = result.put(name, boundField);
          if (previous == null) previous = replaced;
        }
        // The check runs after all of this field's names are inserted, so one clash aborts the
        // whole factory call.
        if (previous != null) {
          throw new IllegalArgumentException(declaredType
              + z + previous.g);
        }
      }
      // Moves to the superclass, resolving its generic form against the current type so that later
      // field types resolve too.
      type = a.a(b.a(type.b(), raw, raw.getGenericSuperclass()));
      raw = type.a();
    }
    return result;
  }

  /**
   * A field binds in a given direction only if the excluder rejects neither its declared type nor
   * the field itself.
   */
  private boolean shouldBind(Field f, boolean serialize) {
    com.google.gson.jpush.internal.s excluder = this.excluder;
    return !excluder.a(f.getType(), serialize) && !excluder.a(f, serialize);
  }
}
