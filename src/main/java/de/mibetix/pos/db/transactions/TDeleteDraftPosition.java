package de.mibetix.pos.db.transactions;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.tools.AuditLog;
import net.rl.obj.json.transaction.Session;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Deletes one position of a draft note; the subclasses name the position row and hold the note's and
 * the position's id. The result is null.
 */
public abstract class TDeleteDraftPosition extends Transaction {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;

  private String posCd;

  private Integer companyNo;

  private Session jsSession;

  /**
   * Deletes position p (a new row) with the key tenantNo, posCd, noteId, positionId and writes the audit log.
   *
   * @param what the note in the message when a key value is missing
   */
  protected void delete(Connection connection, Cache cache, TRow p, String what, Integer noteId, Integer positionId)
      throws TransactException {
    if (this.tenantNo == null || this.posCd == null || noteId == null || positionId == null) {
      throw new TransactException(14, "no " + what + " position given");
    }
    CacheTable ct = DraftNotes.table(cache, p);
    DraftNotes.setKey(ct, p, new Object[] {this.tenantNo, this.posCd, noteId, positionId});
    ct.delete(connection, p);
    AuditLog.writeAuditLog(this.jsSession, cache, connection, this.tenantNo, this.posCd, 0, 0, ct.getTableName(),
        noteId + "." + positionId, "delete", "");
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

  public Session getJsSession() {
    return this.jsSession;
  }

  public void setJsSession(Session jsSession) {
    this.jsSession = jsSession;
  }

}
