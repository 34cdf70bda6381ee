package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DSalesInvPosition;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.tools.AuditLog;
import net.rl.obj.json.transaction.Session;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Deletes one position of a draft sales invoice with its operating employees. The result is null.
 */
public class TDeleteDNotePosition extends Transaction {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;

  private String posCd;

  private Integer companyNo;

  private Integer salesInvId;

  private Integer salesInvPositionId;

  private Session jsSession;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    if (this.tenantNo == null || this.posCd == null || this.salesInvId == null || this.salesInvPositionId == null) {
      throw new TransactException(14, "no sales invoice position given");
    }
    DSalesInvPosition p = new DSalesInvPosition();
    p.setTenantNo(this.tenantNo);
    p.setPosCd(this.posCd);
    p.setSalesInvId(this.salesInvId);
    p.setSalesInvPositionId(this.salesInvPositionId);
    CacheTable ct = cache.getCacheTable(DSalesInvPosition.class.getName());
    ct.delete(connection, p);
    DraftNotes.deleteWorkRecords(connection, cache, this.tenantNo, this.posCd, this.salesInvId, this.salesInvPositionId);
    AuditLog.writeAuditLog(this.jsSession, cache, connection, this.tenantNo, this.posCd, 0, 0, ct.getTableName(),
        this.salesInvId + "." + this.salesInvPositionId, "delete", "");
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

  public Integer getSalesInvId() {
    return this.salesInvId;
  }

  public void setSalesInvId(Integer salesInvId) {
    this.salesInvId = salesInvId;
  }

  public Integer getSalesInvPositionId() {
    return this.salesInvPositionId;
  }

  public void setSalesInvPositionId(Integer salesInvPositionId) {
    this.salesInvPositionId = salesInvPositionId;
  }

  public Session getJsSession() {
    return this.jsSession;
  }

  public void setJsSession(Session jsSession) {
    this.jsSession = jsSession;
  }

}
