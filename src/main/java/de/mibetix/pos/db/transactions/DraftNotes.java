package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DSalesInvPosWorkRecord;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import net.mibetix.tools.AuditLog;
import net.rl.obj.json.transaction.Session;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.CacheTableColumn;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Helpers of the note transactions of the rater. A note is a header keyed by tenant, pos code and id,
 * and rows (positions, payments) whose key starts with the header's key; the position's key ends in
 * the position id. The keys are the key columns registered in the cache.
 */
final class DraftNotes {

  private DraftNotes() {
  }

  /**
   * @return the highest idColumn of the rows of table that meet where, plus one (1 for none)
   */
  static Integer nextId(Connection c, String table, String idColumn, String where, Object... values) throws TransactException {
    try (PreparedStatement ps = c.prepareStatement("SELECT max(" + idColumn + ") FROM " + table + " WHERE " + where)) {
      for (int i = 0; i < values.length; i++) {
        ps.setObject(i + 1, values[i]);
      }
      try (ResultSet r = ps.executeQuery()) {
        r.next();
        return Integer.valueOf(r.getInt(1) + 1);
      }
    }
    catch (SQLException e) {
      throw new TransactException(14, e);
    }
  }

  /**
   * Deletes the operating employees (work records) of one position of a draft sales invoice.
   */
  static void deleteWorkRecords(Connection c, Cache cache, Integer tenantNo, String posCd, Integer salesInvId,
      Integer salesInvPositionId) throws TransactException {
    String table = cache.getCacheTable(DSalesInvPosWorkRecord.class.getName()).getTableName();
    try (PreparedStatement ps = c.prepareStatement("DELETE FROM " + table
        + " WHERE tenant_no = ? AND pos_cd = ? AND sales_inv_id = ? AND sales_inv_position_id = ?")) {
      ps.setObject(1, tenantNo);
      ps.setString(2, posCd);
      ps.setObject(3, salesInvId);
      ps.setObject(4, salesInvPositionId);
      ps.executeUpdate();
    }
    catch (SQLException e) {
      throw new TransactException(14, e);
    }
  }

  /**
   * Stores header d as a new note with the highest id of its tenant and pos code plus one, and each row
   * of rows under it, then writes the audit log.
   */
  @SafeVarargs
  static void create(Connection c, Cache cache, Session s, TRow d, Collection<? extends TRow>... rows)
      throws TransactException {
    CacheTable ht = table(cache, d);
    Object[] key = key(ht, d);
    int n = key.length - 1;
    key[n] = nextId(c, ht.getTableName(), ht.getKeyColumns()[n], where(ht, n), Arrays.copyOf(key, n));
    setKey(ht, d, key);
    ht.insert(c, d, false);
    for (Collection<? extends TRow> r : rows) {
      for (TRow p : r) {
        CacheTable pt = table(cache, p);
        setKey(pt, p, key);
        pt.insert(c, p, false);
      }
    }
    AuditLog.writeAuditLog(s, cache, c, (Integer) key[0], (String) key[1], 0, 0, ht.getTableName(),
        String.valueOf(key[n]), "add", "");
  }

  /**
   * Updates header d and stores position p (when not null) under it: a new one (its id null) gets the
   * highest position id of the note plus one and is inserted, another is updated; then writes the
   * audit log with text.
   *
   * @return the id of p, null without p
   */
  static Integer update(Connection c, Cache cache, Session s, TRow d, TRow p, String text) throws TransactException {
    CacheTable ht = table(cache, d);
    ht.update(c, d, d);
    if (p == null) {
      return null;
    }
    Object[] key = key(ht, d);
    CacheTable pt = table(cache, p);
    setKey(pt, p, key);
    CacheTableColumn id = pt.getCacheTableColumns().get(pt.getKeyColumns()[key.length]);
    String action = "update";
    if (id.getValue(p) == null) {
      id.setValue(p, nextId(c, pt.getTableName(), id.getColumnName(), where(pt, key.length), key));
      pt.insert(c, p, false);
      action = "add";
    }
    else {
      pt.update(c, p, p);
    }
    AuditLog.writeAuditLog(s, cache, c, (Integer) key[0], (String) key[1], 0, 0, pt.getTableName(),
        key[key.length - 1] + "." + id.getValue(p), action, text);
    return (Integer) id.getValue(p);
  }

  /**
   * Puts the positions of class positionClass under header d into positions, by position id.
   */
  static <P extends TRow> void readPositions(Connection c, Cache cache, TRow d, Class<P> positionClass,
      Map<Integer, P> positions) throws TransactException {
    Object[] key = key(table(cache, d), d);
    CacheTable pt = cache.getCacheTable(positionClass.getName());
    CacheTableColumn id = pt.getCacheTableColumns().get(pt.getKeyColumns()[key.length]);
    pt.view(c, where(pt, key.length), Arrays.asList(key), r -> {
      P p = positionClass.cast(r);
      positions.put((Integer) id.getValue(p), p);
      return false;
    });
  }

  static CacheTable table(Cache cache, TRow row) {
    return cache.getCacheTable(row.getClass().getName());
  }

  /** the values of the key columns of row */
  static Object[] key(CacheTable t, TRow row) {
    String[] k = t.getKeyColumns();
    Object[] key = new Object[k.length];
    for (int i = 0; i < k.length; i++) {
      key[i] = t.getCacheTableColumns().get(k[i]).getValue(row);
    }
    return key;
  }

  /** sets the first key.length key columns of row */
  static void setKey(CacheTable t, TRow row, Object[] key) {
    for (int i = 0; i < key.length; i++) {
      t.getCacheTableColumns().get(t.getKeyColumns()[i]).setValue(row, key[i]);
    }
  }

  /** the condition on the first n key columns of t */
  private static String where(CacheTable t, int n) {
    return String.join(" = ? AND ", Arrays.copyOf(t.getKeyColumns(), n)) + " = ?";
  }

}
