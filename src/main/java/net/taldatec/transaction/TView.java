package net.taldatec.transaction;

import java.sql.Connection;
import java.util.Vector;

/**
 * Streams the rows of one table, filtered by an optional where clause with its values.
 */
public class TView extends AsyncTransaction {

  private static final long serialVersionUID = 1L;

  private final String rowClassName;

  /** run against the client's cache instead of the server */
  private boolean client = false;

  /** the condition after WHERE, null for all rows */
  protected String where;

  protected Vector<Object> values = new Vector<Object>();

  public TView(String rowClassName) {
    this.rowClassName = rowClassName;
  }

  @Override
  public void executeSQL(Connection connection, Cache cache, IAsyncResultListener l) throws TransactException {
    cache.getCacheTable(this.rowClassName).view(connection, this.where, this.values, l);
  }

  @Override
  public void executeCache(Cache cache, IAsyncResultListener l) throws TransactException {
    // no table of this application keeps its rows in the client's cache
  }

  public boolean isClient() {
    return this.client;
  }

  public void setClient(boolean client) {
    this.client = client;
  }

}
