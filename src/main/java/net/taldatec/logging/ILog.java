package net.taldatec.logging;

/**
 * Simple message sink, for example for the replication engine.
 */
public interface ILog {

  /**
   * Logs a message.
   */
  void log(String msg);

  /**
   * Logs a message together with a throwable.
   */
  void log(String msg, Throwable t);
}
