package net.taldatec.transaction;

import java.io.Serializable;
import java.sql.Connection;

/**
 * A transaction whose results are streamed, one processResult call each, until the listener
 * answers true.
 */
public abstract class AsyncTransaction implements Serializable {

  private static final long serialVersionUID = 1L;

  public abstract void executeSQL(Connection connection, Cache cache, IAsyncResultListener l) throws TransactException;

  public abstract void executeCache(Cache cache, IAsyncResultListener l) throws TransactException;

}
