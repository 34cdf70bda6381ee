package de.mibetix.pos.db.replication;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Base of the transactions that read, on a satellite, the document that follows the key's id of
 * one tenant and point of sale, as a whole. The result is null when no later document exists.
 */
public abstract class AbstractRepReadNext extends Transaction {

  private static final long serialVersionUID = 1L;

  private TRow key;

  private Serializable result;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    this.result = null;
    try {
      Integer next = nextId(c);
      if (next != null) {
        this.result = read(c, cache, next);
      }
    }
    catch (SQLException e) {
      throw new TransactException(e);
    }
    return this.result;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.result;
  }

  /** the document table, e.g. sales_dlns */
  protected abstract String getTableName();

  /** the id column, e.g. sales_dln_id */
  protected abstract String getIdColumn();

  /** the key's tenant, point of sale and id (null for "from the first") */
  protected abstract Object[] getKeyValues(TRow key);

  /** reads the document with the id as a whole */
  protected abstract Serializable read(Connection c, Cache cache, Integer id) throws TransactException;

  /** the smallest id above the key's id of the key's tenant and point of sale, null for none */
  private Integer nextId(Connection c) throws SQLException {
    Object[] kv = getKeyValues(this.key);
    try (PreparedStatement ps = c.prepareStatement("select min(" + getIdColumn() + ") from " + getTableName()
        + " where tenant_no = ? and pos_cd = ? and " + getIdColumn() + " > ?")) {
      ps.setObject(1, kv[0]);
      ps.setObject(2, kv[1]);
      ps.setInt(3, kv[2] == null ? Integer.MIN_VALUE : ((Integer) kv[2]).intValue());
      try (ResultSet rs = ps.executeQuery()) {
        rs.next();
        int i = rs.getInt(1);
        return rs.wasNull() ? null : Integer.valueOf(i);
      }
    }
  }

  /** the rows of rowClass of the key's tenant and point of sale whose column has the value, in key order */
  protected List<TRow> view(Connection c, Cache cache, Class<? extends TRow> rowClass, String column, Object value)
      throws TransactException {
    Object[] kv = getKeyValues(this.key);
    final List<TRow> rows = new ArrayList<TRow>();
    cache.getCacheTable(rowClass.getName()).view(c, "tenant_no = ? AND pos_cd = ? AND " + column + " = ?",
        Arrays.<Object>asList(kv[0], kv[1], value), r -> {
          rows.add((TRow) r);
          return false;
        });
    return rows;
  }

  public TRow getKey() {
    return this.key;
  }

  public void setKey(TRow key) {
    this.key = key;
  }

}
