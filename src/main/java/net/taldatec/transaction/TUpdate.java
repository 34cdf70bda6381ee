package net.taldatec.transaction;

import java.io.Serializable;
import java.sql.Connection;

/**
 * Writes row over the stored oldRow: row holds the new values, oldRow the key of the stored row.
 */
public class TUpdate extends Transaction {

  private static final long serialVersionUID = 1L;

  private TRow row;

  private TRow oldRow;

  public TUpdate() {
    setNotify(true);
  }

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    return cache.getCacheTable(this.row.getClass().getName()).update(connection, this.row, this.oldRow);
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

  public TRow getOldRow() {
    return this.oldRow;
  }

  public void setOldRow(TRow oldRow) {
    this.oldRow = oldRow;
  }

}
