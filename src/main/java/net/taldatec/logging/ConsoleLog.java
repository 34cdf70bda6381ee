package net.taldatec.logging;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * ILog writing timestamped lines to System.out and stack traces to System.err.
 */
public class ConsoleLog implements ILog {

  private static final DateTimeFormatter TIMESTAMP =
      DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");

  public ConsoleLog() {
  }

  @Override
  public void log(String msg) {
    System.out.println(LocalDateTime.now().format(TIMESTAMP) + " " + msg);
  }

  /**
   * Writes the message and the throwable's string form to System.out, then its stack trace to
   * System.err. A null throwable logs the message alone.
   */
  @Override
  public void log(String msg, Throwable t) {
    if (t == null) {
      this.log(msg);
      return;
    }
    this.log(msg + " " + t);
    t.printStackTrace(System.err);
  }
}
