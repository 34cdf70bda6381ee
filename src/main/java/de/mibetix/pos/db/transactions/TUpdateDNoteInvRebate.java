/*
 * Applies one invoice rebate rate to a draft sales invoice. It reads the header by tenant, till
 * code and draft id, sets the rate and updates the header. It then collects the draft's positions
 * through a view, sets the same rate on each, recalculates each with VRDSalesInv.calculate and
 * updates it, and finally writes an audit entry. The header object is returned from executeSQL and
 * again from executeCache.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DSalesInv;
import de.mibetix.pos.beans.DSalesInvPosition;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.mibetix.pos.beans.VRDSalesInv;
import net.mibetix.tools.AuditLog;
import net.rl.obj.json.transaction.Session;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Sets the invoice rebate of a draft sales invoice and of each of its positions, whose totals are
 * calculated anew. The result is the draft.
 */
public class TUpdateDNoteInvRebate extends Transaction {

  private static final long serialVersionUID = 1L;

  private Session jsSession;

  private Integer tenantNo;

  private String posCd;

  private Integer companyNo;

  private Integer dSalesInvId;

  private Double invRebateRatePercent;

  private DSalesInv result;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    // Missing key fields fail with code 14 before anything is read. A null rate is not checked and
    // is stored as given.
    if (this.tenantNo == null || this.posCd == null || this.dSalesInvId == null) {
      throw new TransactException(14, "no draft sales invoice given");
    }
    DSalesInv key = new DSalesInv();
    key.setTenantNo(this.tenantNo);
    key.setPosCd(this.posCd);
    key.setSalesInvId(this.dSalesInvId);
    CacheTable ct = cache.getCacheTable(DSalesInv.class.getName());
    DSalesInv d = (DSalesInv) ct.read(connection, key, new DSalesInv());
    d.setInvRebateRatePercent(this.invRebateRatePercent);
    // The same object is passed as both the new and the old row.
    ct.update(connection, d, d);
    CacheTable pt = cache.getCacheTable(DSalesInvPosition.class.getName());
    List<DSalesInvPosition> positions = new ArrayList<DSalesInvPosition>();
    // The callback adds each row to the list and yields false, because the result of add is
    // combined with "&& false". The positions are updated only after the view has finished.
    pt.view(connection, "tenant_no = ? AND pos_cd = ? AND sales_inv_id = ?",
        Arrays.<Object>asList(this.tenantNo, this.posCd, this.dSalesInvId), r -> positions.add((DSalesInvPosition) r) && false);
    for (DSalesInvPosition p : positions) {
      p.setInvRebateRatePercent(this.invRebateRatePercent);
      // The rate is set before the recalculation, so the position's totals are computed with the
      // new rate.
      VRDSalesInv.calculate(p);
      pt.update(connection, p, p);
    }
    // The key is the draft id as text, and a rate of 5.0 gives the detail "invoice rebate 5.0 %".
    AuditLog.writeAuditLog(this.jsSession, cache, connection, this.tenantNo, this.posCd, 0, 0, ct.getTableName(),
        String.valueOf(this.dSalesInvId), "update", "invoice rebate " + this.invRebateRatePercent + " %");
    this.result = d;
    return d;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.result;
  }

  public void setJsSession(Session jsSession) {
    this.jsSession = jsSession;
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public void setPosCd(String posCd) {
    this.posCd = posCd;
  }

  public void setCompanyNo(Integer companyNo) {
    this.companyNo = companyNo;
  }

  public void setdSalesInvId(Integer dSalesInvId) {
    this.dSalesInvId = dSalesInvId;
  }

  public void setInvRebateRatePercent(Double invRebateRatePercent) {
    this.invRebateRatePercent = invRebateRatePercent;
  }

}
