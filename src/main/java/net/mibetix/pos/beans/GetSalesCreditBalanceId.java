/*
 * One max query over sales_credit_balance for a tenant and point of sale; the answer stays in
 * result for executeCache.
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
 * Answers the highest sales credit balance id of one tenant and point of sale, null when there
 * is none.
 */
public class GetSalesCreditBalanceId extends Transaction {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;

  private String posCd;

  private Integer result;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    try (PreparedStatement ps = c.prepareStatement(
        "select max(sales_credit_balance_id) from sales_credit_balance where tenant_no = ? and pos_cd = ?")) {
      ps.setObject(1, this.tenantNo);
      ps.setString(2, this.posCd);
      try (ResultSet rs = ps.executeQuery()) {
        // An aggregate without group by always returns one row, so next() is not checked; max over
        // no rows is NULL, and wasNull maps it to null where getInt would read 0.
        rs.next();
        int i = rs.getInt(1);
        this.result = rs.wasNull() ? null : Integer.valueOf(i);
      }
    }
    catch (SQLException e) {
      // On failure result is not assigned and keeps the value of any earlier run.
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

  public void setPosCd(String posCd) {
    this.posCd = posCd;
  }

}
