/*
 * Counts the tenant's cards_queue rows whose processed is null or 0 in one statement and keeps the
 * count in result, which executeCache returns unchanged.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Answers how many entries of the tenant's card queue are not processed yet.
 */
public class GetPosCardsQueueNotProcessedCnt extends Transaction {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;

  private Integer result;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    try (PreparedStatement ps = c.prepareStatement(
        "select count(*) from cards_queue where tenant_no = ? and coalesce(processed, 0) = 0")) {
      ps.setObject(1, this.tenantNo);
      try (ResultSet rs = ps.executeQuery()) {
        // count(*) always yields exactly one row, 0 when nothing matches, so after a successful
        // run result is never null.
        rs.next();
        this.result = Integer.valueOf(rs.getInt(1));
      }
    }
    catch (SQLException e) {
      // result is not assigned on failure and keeps the value of any earlier run.
      throw new TransactException(e);
    }
    return this.result;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.result;
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

}
