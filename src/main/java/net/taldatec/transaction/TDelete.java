/*
 * Deletes the stored row whose key fields match those of key, through the CacheTable registered
 * under the key's class name. The constructor sets notify because the change affects the clients.
 */
package net.taldatec.transaction;

import java.io.Serializable;
import java.sql.Connection;

/**
 * Deletes the row whose key fields equal those of the key row.
 */
public class TDelete extends Transaction {

  private static final long serialVersionUID = 1L;

  private TRow key;

  public TDelete() {
    setNotify(true);
  }

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    // key must be set before this runs; its class name selects the table.
    cache.getCacheTable(this.key.getClass().getName()).delete(connection, this.key);
    return null;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    // There is no row left to return.
    return null;
  }

  public TRow getKey() {
    return this.key;
  }

  public void setKey(TRow key) {
    this.key = key;
  }

}
