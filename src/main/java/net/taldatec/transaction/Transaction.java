package net.taldatec.transaction;

import java.io.ObjectInputFilter;
import java.io.Serializable;
import java.sql.Connection;

/**
 * A unit of work. executeSQL runs on the server inside one database transaction; executeCache
 * runs after it (on the server, and on every client the transaction is pushed to) and returns the
 * caller's result.
 */
public abstract class Transaction implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * The classes that the object protocol reads from the network: the project's, the JDK's (with the
   * time zone of a date format) and the database's (in the causes of a TransactException); any
   * other class is refused.
   */
  public static final ObjectInputFilter CLASS_FILTER = ObjectInputFilter.Config.createFilter("java.**;"
      + "sun.util.calendar.ZoneInfo;de.mibetix.**;net.taldatec.**;net.ixvavel.**;net.rl.**;net.mibetix.**;"
      + "net.quatadex.**;org.apache.derby.**;!*");

  /** true when the transaction changed data that the logged-in clients must learn about */
  private boolean notify = false;

  public abstract Serializable executeSQL(Connection connection, Cache cache) throws TransactException;

  public abstract Serializable executeCache(Cache cache) throws TransactException;

  public boolean isNotify() {
    return this.notify;
  }

  public void setNotify(boolean notify) {
    this.notify = notify;
  }

}
