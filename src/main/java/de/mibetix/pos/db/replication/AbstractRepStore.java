package de.mibetix.pos.db.replication;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Base of the transactions that store on the planet what the replication read on a satellite: each
 * row is written under its own key, updated when the planet has it and inserted when not, so that
 * storing the same rows again changes nothing. A failure rolls the whole call back.
 */
public abstract class AbstractRepStore extends Transaction {

  private static final long serialVersionUID = 1L;

  /**
   * Writes row under its key.
   *
   * @return true when it was inserted, false when it was updated
   */
  protected boolean upsert(Connection c, Cache cache, TRow row) throws TransactException {
    CacheTable ct = cache.getCacheTable(row.getClass().getName());
    boolean exists;
    try {
      ct.read(c, row, newRow(row));
      exists = true;
    }
    catch (TransactException e) {
      exists = false;
    }
    if (exists) {
      ct.update(c, row, row);
    }
    else {
      ct.insert(c, row, false);
    }
    setNotify(true);
    return !exists;
  }

  /** upserts each row, nulls left out */
  protected void upsertAll(Connection c, Cache cache, Collection<? extends TRow> rows) throws TransactException {
    if (rows != null) {
      for (TRow row : rows) {
        if (row != null) {
          upsert(c, cache, row);
        }
      }
    }
  }

  private static TRow newRow(TRow row) throws TransactException {
    try {
      return row.getClass().getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e) {
      throw new TransactException(e);
    }
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return null;
  }

}
