package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DPurchaseInvPosition;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.tools.AuditLog;
import net.rl.obj.json.transaction.Session;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Deletes one position of a draft purchase invoice. The result is null.
 */
public class TDeleteDPurchaseNotePosition extends Transaction {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;

  private String posCd;

  private Integer companyNo;

  private Integer purchaseInvId;

  private Integer purchaseInvPositionId;

  private Session jsSession;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    if (this.tenantNo == null || this.posCd == null || this.purchaseInvId == null || this.purchaseInvPositionId == null) {
      throw new TransactException(14, "no purchase invoice position given");
    }
    DPurchaseInvPosition p = new DPurchaseInvPosition();
    p.setTenantNo(this.tenantNo);
    p.setPosCd(this.posCd);
    p.setPurchaseInvId(this.purchaseInvId);
    p.setPurchaseInvPositionId(this.purchaseInvPositionId);
    CacheTable ct = cache.getCacheTable(DPurchaseInvPosition.class.getName());
    ct.delete(connection, p);
    AuditLog.writeAuditLog(this.jsSession, cache, connection, this.tenantNo, this.posCd, 0, 0, ct.getTableName(),
        this.purchaseInvId + "." + this.purchaseInvPositionId, "delete", "");
    return null;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return null;
  }

  public Integer getTenantNo() {
    return this.tenantNo;
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public String getPosCd() {
    return this.posCd;
  }

  public void setPosCd(String posCd) {
    this.posCd = posCd;
  }

  public Integer getCompanyNo() {
    return this.companyNo;
  }

  public void setCompanyNo(Integer companyNo) {
    this.companyNo = companyNo;
  }

  public Integer getPurchaseInvId() {
    return this.purchaseInvId;
  }

  public void setPurchaseInvId(Integer purchaseInvId) {
    this.purchaseInvId = purchaseInvId;
  }

  public Integer getPurchaseInvPositionId() {
    return this.purchaseInvPositionId;
  }

  public void setPurchaseInvPositionId(Integer purchaseInvPositionId) {
    this.purchaseInvPositionId = purchaseInvPositionId;
  }

  public Session getJsSession() {
    return this.jsSession;
  }

  public void setJsSession(Session jsSession) {
    this.jsSession = jsSession;
  }

}
