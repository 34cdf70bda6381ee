/*
 * Works in two steps: a SQL min finds the lowest open cards_queue_id of the tenant, then the full
 * CardsQueue row is read through the cache table by tenant and that id. The answer stays in
 * result, which executeCache returns.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.CardsQueue;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Answers the tenant's oldest card queue entry that is not processed yet, null when there is none.
 */
public class GetNextPosCardsQueue extends Transaction {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;

  private CardsQueue result;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    // Reset first, so an empty or failed run never leaves an earlier answer behind.
    this.result = null;
    Integer id = null;
    // coalesce makes a null processed count as 0, that is, not processed.
    try (PreparedStatement ps = c.prepareStatement(
        "select min(cards_queue_id) from cards_queue where tenant_no = ? and coalesce(processed, 0) = 0")) {
      ps.setObject(1, this.tenantNo);
      try (ResultSet rs = ps.executeQuery()) {
        // An aggregate without group by always yields one row, so next() is not checked; min over
        // no matching rows is NULL, and wasNull turns it into a null id instead of the 0 getInt
        // reads.
        rs.next();
        int i = rs.getInt(1);
        id = rs.wasNull() ? null : Integer.valueOf(i);
      }
    }
    catch (SQLException e) {
      throw new TransactException(e);
    }
    if (id != null) {
      CardsQueue key = new CardsQueue();
      key.setTenantNo(this.tenantNo);
      key.setCardsQueueId(id);
      this.result = (CardsQueue) cache.getCacheTable(CardsQueue.class.getName()).read(c, key, new CardsQueue());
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
