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
   * Copies every field value of source into target.
   */
  public void copy(TRow target, TRow source) {
    for (Class<?> c = source.getClass(); c != TRow.class && c != null; c = c.getSuperclass()) {
      for (Field f : c.getDeclaredFields()) {
        if (Modifier.isStatic(f.getModifiers())) {
          continue;
        }
        try {
          f.setAccessible(true);
          f.set(target, f.get(source));
        }
        catch (IllegalAccessException e) {
          throw new IllegalStateException(e);
        }
      }
    }
  }

  static Object getFieldValue(TRow row, String name) {
    for (Class<?> c = row.getClass(); c != TRow.class && c != null; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(row);
      }
      catch (NoSuchFieldException e) {
        // look in the super class
      }
      catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
    }
    return null;
  }

}
