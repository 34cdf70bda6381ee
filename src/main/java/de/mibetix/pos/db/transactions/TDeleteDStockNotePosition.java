package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DStockDlnPosition;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.tools.AuditLog;
import net.rl.obj.json.transaction.Session;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Deletes one position of a draft stock delivery note. The result is null.
 */
public class TDeleteDStockNotePosition extends Transaction {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;

  private String posCd;

  private Integer companyNo;

  private Integer stockDlnId;

  private Integer stockDlnPositionId;

  private Session jsSession;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    if (this.tenantNo == null || this.posCd == null || this.stockDlnId == null || this.stockDlnPositionId == null) {
      throw new TransactException(14, "no stock delivery note position given");
    }
    DStockDlnPosition p = new DStockDlnPosition();
    p.setTenantNo(this.tenantNo);
    p.setPosCd(this.posCd);
    p.setStockDlnId(this.stockDlnId);
    p.setStockDlnPositionId(this.stockDlnPositionId);
    CacheTable ct = cache.getCacheTable(DStockDlnPosition.class.getName());
    ct.delete(connection, p);
    AuditLog.writeAuditLog(this.jsSession, cache, connection, this.tenantNo, this.posCd, 0, 0, ct.getTableName(),
        this.stockDlnId + "." + this.stockDlnPositionId, "delete", "");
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

  public Integer getStockDlnId() {
    return this.stockDlnId;
  }

  public void setStockDlnId(Integer stockDlnId) {
    this.stockDlnId = stockDlnId;
  }

  public Integer getStockDlnPositionId() {
    return this.stockDlnPositionId;
  }

  public void setStockDlnPositionId(Integer stockDlnPositionId) {
    this.stockDlnPositionId = stockDlnPositionId;
  }

  public Session getJsSession() {
    return this.jsSession;
  }

  public void setJsSession(Session jsSession) {
    this.jsSession = jsSession;
  }

}
