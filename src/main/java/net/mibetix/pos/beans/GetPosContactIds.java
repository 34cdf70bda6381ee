/*
 * Runs one max query through RepRows.queryLong and keeps the built PosContactIds in result, so
 * executeCache hands back the object executeSQL made.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.db.replication.RepRows;

import java.io.Serializable;
import java.sql.Connection;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Answers the satellite's PosContactIds of one tenant: the highest planet counter that its contact
 * masters hold.
 */
public class GetPosContactIds extends Transaction {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;

  private PosContactIds result;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    this.result = new PosContactIds();
    // Filters on tenant_no alone; the planet's counterpart also restricts to pos_cd and to masters
    // with a contact number.
    this.result.setContactMasterUpdateCnt(
        RepRows.queryLong(c, "select max(update_cnt) from contact_masters where tenant_no = ?", this.tenantNo));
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
