package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DStockDln;
import de.mibetix.pos.beans.DStockDlnPosition;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.pos.beans.VRDStockDln;
import net.mibetix.tools.AuditLog;
import net.rl.obj.json.transaction.Session;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Stores the draft stock delivery note of the VRDStockDln (its tenant and pos code) as a new draft with the highest id
 * plus one, with its positions, and answers the VRDStockDln with that id.
 */
public class TCreateDStockNote extends Transaction {

  private static final long serialVersionUID = 1L;

  private Session jsSession;

  private VRDStockDln vr;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    DStockDln d = this.vr.getDStockDln();
    CacheTable ct = cache.getCacheTable(DStockDln.class.getName());
    d.setStockDlnId(DraftNotes.nextId(connection, ct.getTableName(), "stock_dln_id",
        "tenant_no = ? AND pos_cd = ?", d.getTenantNo(), d.getPosCd()));
    ct.insert(connection, d, false);
    for (DStockDlnPosition p : this.vr.getDStockDlnPositions().values()) {
      p.setTenantNo(d.getTenantNo());
      p.setPosCd(d.getPosCd());
      p.setStockDlnId(d.getStockDlnId());
      cache.getCacheTable(DStockDlnPosition.class.getName()).insert(connection, p, false);
    }
    AuditLog.writeAuditLog(this.jsSession, cache, connection, d.getTenantNo(), d.getPosCd(), 0, 0, ct.getTableName(),
        String.valueOf(d.getStockDlnId()), "add", "");
    return this.vr;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.vr;
  }

  public void setJsSession(Session jsSession) {
    this.jsSession = jsSession;
  }

  public void setVRDStockDln(VRDStockDln vr) {
    this.vr = vr;
  }

}
