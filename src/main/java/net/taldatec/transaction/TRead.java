/*
 * Reads one row and keeps it in result so that executeCache, which runs after executeSQL, can
 * return it. Notify stays false.
 */
package net.taldatec.transaction;

import java.io.Serializable;
import java.sql.Connection;

/**
 * Reads the row identified by key into row. The result is null when no row matches.
 */
public class TRead extends Transaction {

  private static final long serialVersionUID = 1L;

  private TRow key;

  private TRow row;

  /**
   * Null until executeSQL has run, and again after a failed read.
   */
  private TRow result;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    try {
      // The table is chosen by the class of row, not of key; row is passed to the read together
      // with key.
      this.result = cache.getCacheTable(this.row.getClass().getName()).read(connection, this.key, this.row);
    }
    catch (TransactException e) {
      // Any TransactException from the read is turned into a null result and is not passed on.
      this.result = null;
    }
    return this.result;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.result;
  }

  public TRow getKey() {
    return this.key;
  }

  public void setKey(TRow key) {
    this.key = key;
  }

  public TRow getRow() {
    return this.row;
  }

  public void setRow(TRow row) {
    this.row = row;
  }

}
