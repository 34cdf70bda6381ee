package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DSalesInvPosWorkRecord;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;

/**
 * Helpers of the draft note transactions of the rater.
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

}
