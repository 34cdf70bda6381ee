/*
 * Fills a PosNoteIds with one value per note table: the highest id for most tables, the highest
 * update_cnt for voucher uses and day closures, and per drawer the highest session and payment
 * keys. Each value comes from an aggregate restricted to tenant_no and pos_cd; an SQLException
 * from any query aborts the whole answer as TransactException. The finished object is kept in
 * result for executeCache.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Answers the PosNoteIds of one tenant and point of sale on the server it runs on: the satellite
 * and the planet are asked the same, and the replication compares the two answers.
 */
public class GetPosNoteIds extends Transaction {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;

  private String posCd;

  private PosNoteIds result;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    PosNoteIds ids = new PosNoteIds();
    try {
      // Id maxima are narrowed to Integer through toInteger; the update counters below stay Long.
      ids.setSalesDlnId(toInteger(max(c, "max(sales_dln_id)", "sales_dlns")));
      ids.setSalesInvId(toInteger(max(c, "max(sales_inv_id)", "sales_invs")));
      ids.setStockDlnId(toInteger(max(c, "max(stock_dln_id)", "stock_dlns")));
      ids.setPurchaseDlnId(toInteger(max(c, "max(purchase_dln_id)", "purchase_dlns")));
      ids.setPurchaseInvId(toInteger(max(c, "max(purchase_inv_id)", "purchase_invs")));
      ids.setSalesVoucherId(toInteger(max(c, "max(sales_voucher_id)", "sales_vouchers")));
      ids.setExternalVoucherUseId(toInteger(max(c, "max(external_voucher_use_id)", "external_voucher_uses")));
      ids.setSalesVoucherUseUpdateCnt(max(c, "max(update_cnt)", "sales_voucher_uses"));
      ids.setDrawerDayClosureUpdateCnt(max(c, "max(update_cnt)", "drawer_day_closures"));
      ids.setPosDayClosureUpdateCnt(max(c, "max(update_cnt)", "pos_day_closures"));
      // max compares the values cast to bigint, so it is a numeric maximum whatever the column
      // holds.
      perDrawer(c, "max(cast(pos_session_id as bigint))", "pos_sessions", ids.getPosDrawerSessionIds());
      // One long orders by session, then payment: session 3 with payment 17 gives 3 * 1000000000 +
      // 17 = 3000000017, and the session is the quotient by 1000000000 while payment ids stay
      // below it.
      perDrawer(c, "max(cast(pos_session_id as bigint) * 1000000000 + pos_payment_id)", "pos_payments",
          ids.getPosSessionPaymentIds());
    }
    catch (SQLException e) {
      throw new TransactException(e);
    }
    // Assigned only after every query succeeded, so a failure leaves result as it was.
    this.result = ids;
    return ids;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.result;
  }

  /** the aggregate over the tenant's and point of sale's rows of table, null when there are none */
  private Long max(Connection c, String aggregate, String table) throws SQLException {
    try (PreparedStatement ps = c.prepareStatement("select " + aggregate + " from " + table
        + " where tenant_no = ? and pos_cd = ?")) {
      ps.setObject(1, this.tenantNo);
      ps.setString(2, this.posCd);
      try (ResultSet rs = ps.executeQuery()) {
        // An aggregate without group by yields one row, but an empty result is still mapped to
        // null.
        if (!rs.next()) {
          return null;
        }
        long l = rs.getLong(1);
        // wasNull maps a SQL NULL (no matching rows) to null instead of the 0 getLong reads.
        return rs.wasNull() ? null : Long.valueOf(l);
      }
    }
  }

  private void perDrawer(Connection c, String aggregate, String table, Map<Integer, Long> into) throws SQLException {
    try (PreparedStatement ps = c.prepareStatement("select drawer_no, " + aggregate + " from " + table
        + " where tenant_no = ? and pos_cd = ? group by drawer_no")) {
      ps.setObject(1, this.tenantNo);
      ps.setString(2, this.posCd);
      try (ResultSet rs = ps.executeQuery()) {
        while (rs.next()) {
          // One entry per drawer_no group; put replaces a value already in the map for that
          // drawer.
          into.put(Integer.valueOf(rs.getInt(1)), Long.valueOf(rs.getLong(2)));
        }
      }
    }
  }

  private static Integer toInteger(Long l) {
    return l == null ? null : Integer.valueOf(l.intValue());
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public void setPosCd(String posCd) {
    this.posCd = posCd;
  }

}
