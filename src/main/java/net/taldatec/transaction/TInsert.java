/*
 * Inserts row through the CacheTable registered under its class name. The constructor sets notify
 * so that the clients learn of the new row.
 */
package net.taldatec.transaction;

import java.io.Serializable;
import java.sql.Connection;

/**
 * Inserts one row into its table.
 */
public class TInsert extends Transaction {

  private static final long serialVersionUID = 1L;

  private TRow row;

  public TInsert() {
    setNotify(true);
  }

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    // Replaces row with the row that the table returns, so executeCache, which runs afterwards,
    // hands the caller that row.
    this.row = cache.getCacheTable(this.row.getClass().getName()).insert(connection, this.row, false);
    return this.row;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.row;
  }

  public TRow getRow() {
    return this.row;
  }

  public void setRow(TRow row) {
    this.row = row;
  }

}
