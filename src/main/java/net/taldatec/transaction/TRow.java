package net.taldatec.transaction;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of every row bean: one row of one table. The key fields of each row class are registered by
 * its CacheTable.
 */
public abstract class TRow implements Serializable, Cloneable {

  private static final long serialVersionUID = 1L;

  /** key property names by row class name, filled by CacheTable */
  static final Map<String, String[]> KEY_FIELDS = new ConcurrentHashMap<String, String[]>();

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  /**
   * @return the values of the key fields, joined by "|"
   */
  public String getKey() {
    StringBuilder sb = new StringBuilder();
    String[] fields = KEY_FIELDS.get(this.getClass().getName());
    if (fields != null) {
      for (String f : fields) {
        sb.append(String.valueOf(getFieldValue(this, f))).append('|');
      }
    }
    return sb.toString();
  }

  /**
   * Copies into each field of target the value of the field of source with the same name and type;
   * source may be of another row class.
   */
  public void copy(TRow target, TRow source) {
    for (Class<?> c = target.getClass(); c != TRow.class && c != null; c = c.getSuperclass()) {
      for (Field f : c.getDeclaredFields()) {
        Field from = field(source.getClass(), f.getName());
        if (!Modifier.isStatic(f.getModifiers()) && from != null && from.getType() == f.getType()) {
          try {
            f.setAccessible(true);
            from.setAccessible(true);
            f.set(target, from.get(source));
          }
          catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
          }
        }
      }
    }
  }

  /** the field of the row class or its super classes, or null */
  static Field field(Class<?> type, String name) {
    for (Class<?> c = type; c != TRow.class && c != null; c = c.getSuperclass()) {
      try {
        return c.getDeclaredField(name);
      }
      catch (NoSuchFieldException e) {
        // look in the super class
      }
    }
    return null;
  }

  static Object getFieldValue(TRow row, String name) {
    Field f = field(row.getClass(), name);
    try {
      f.setAccessible(true);
      return f.get(row);
    }
    catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

}
