package de.mibetix.pos.db.replication;

import java.beans.IntrospectionException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * What the replication transactions of the customer module share: counters, bean copies and
 * reads that answer null for a missing row.
 */
public class RepRows {

  /**
   * @param sql a query of one number, e.g. "select max(update_cnt) from contacts where tenant_no = ?"
   * @return its value, null when it is NULL
   */
  public static Long queryLong(Connection c, String sql, Object... params) throws TransactException {
    try (PreparedStatement ps = c.prepareStatement(sql)) {
      for (int i = 0; i < params.length; i++) {
        ps.setObject(i + 1, params[i]);
      }
      try (ResultSet rs = ps.executeQuery()) {
        if (!rs.next()) {
          return null;
        }
        long l = rs.getLong(1);
        return rs.wasNull() ? null : Long.valueOf(l);
      }
    }
    catch (SQLException e) {
      throw new TransactException(e);
    }
  }

  /** the next update counter of the tenant's rows of the table: their highest + 1, 1 for none */
  public static Long nextUpdateCnt(Connection c, CacheTable ct, Integer tenantNo) throws TransactException {
    Long max = queryLong(c, "select max(update_cnt) from " + ct.getTableName() + " where tenant_no = ?", tenantNo);
    return Long.valueOf(max == null ? 1 : max.longValue() + 1);
  }

  /** source's properties copied into target */
  public static <T> T copy(Object source, T target) throws TransactException {
    try {
      SimpleBeanCopier.copyBeanObject(source, target);
      return target;
    }
    catch (IntrospectionException e) {
      throw new TransactException(e);
    }
  }

  /** the stored row with row's key, null when there is none */
  public static TRow read(Connection c, CacheTable ct, TRow key) throws TransactException {
    TRow row;
    try {
      row = key.getClass().getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e) {
      throw new TransactException(e);
    }
    try {
      return ct.read(c, key, row);
    }
    catch (TransactException notFound) {
      return null;
    }
  }

}
