package net.taldatec.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers working in the JVM's default time zone.
 */
public final class DateUtils {

  private DateUtils() {
  }

  /**
   * Returns a new Date at 00:00:00.000 of the same day in the default time zone, or null for null.
   * The argument is not changed.
   */
  public static Date stripTime(Date date) {
    if (date == null) {
      return null;
    }
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);
    return cal.getTime();
  }
}
