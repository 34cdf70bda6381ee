package net.taldatec.util;

import java.util.Objects;

/**
 * Null-tolerant helpers for values, flags and strings.
 */
public final class Utils {

  private Utils() {
  }

  /**
   * Returns value, or defaultValue when value is null. For example coalesce(null, 0) is 0.
   */
  public static <T> T coalesce(T value, T defaultValue) {
    return value != null ? value : defaultValue;
  }

  /**
   * Null-safe equality: two nulls are equal, and null never equals a non-null value.
   */
  public static boolean equals(Object a, Object b) {
    return Objects.equals(a, b);
  }

  /**
   * True only for Boolean.TRUE; null counts as false.
   */
  public static boolean isTrue(Boolean b) {
    return Boolean.TRUE.equals(b);
  }

  /**
   * True for null and for the empty string. A blank string such as " " is not empty.
   */
  public static boolean isEmptyOrNull(String s) {
    return s == null || s.isEmpty();
  }
}
