package net.taldatec.logging;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Receives reports at a numbered level (see the level constants) for a client number and context.
 */
public interface ILogger {

  /** Level 1: debug output. */
  int DEBUG = 1;

  /** Level 2: information. */
  int INFO = 2;

  /** Level 3: information that is only of interest when an error follows. */
  int INFO_ON_ERROR = 3;

  /** Level 5: error. */
  int ERROR = 5;

  /**
   * Shared timestamp format for report lines, for example "2024-03-01 14:05:09.123". Formatting is
   * synchronized, because implementations are called from many threads at once.
   */
  DateFormat sdftm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS") {
    private static final long serialVersionUID = 1L;

    @Override
    public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
      return super.format(date, toAppendTo, pos);
    }
  };

  /**
   * Reports msg at the given level for the client number and context.
   */
  void report(int reportingMethod, int clientNo, String context, String msg);

  /**
   * Reports msg with a throwable at the given level for the client number and context.
   */
  void report(int reportingMethod, int clientNo, String context, String msg, Throwable t);
}
