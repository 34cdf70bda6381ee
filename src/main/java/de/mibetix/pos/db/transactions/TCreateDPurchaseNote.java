package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DPurchaseInv;
import de.mibetix.pos.beans.DPurchaseInvPosition;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.pos.beans.VRDPurchaseInv;
import net.mibetix.tools.AuditLog;
import net.rl.obj.json.transaction.Session;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Stores the draft purchase invoice of the VRDPurchaseInv (its tenant and pos code) as a new draft with the highest id
 * plus one, with its positions, and answers the VRDPurchaseInv with that id.
 */
public class TCreateDPurchaseNote extends Transaction {

  private static final long serialVersionUID = 1L;

  private Session jsSession;

  private VRDPurchaseInv vr;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    DPurchaseInv d = this.vr.getDPurchaseInv();
    CacheTable ct = cache.getCacheTable(DPurchaseInv.class.getName());
    d.setPurchaseInvId(DraftNotes.nextId(connection, ct.getTableName(), "purchase_inv_id",
        "tenant_no = ? AND pos_cd = ?", d.getTenantNo(), d.getPosCd()));
    ct.insert(connection, d, false);
    for (DPurchaseInvPosition p : this.vr.getDPurchaseInvPositions().values()) {
      p.setTenantNo(d.getTenantNo());
      p.setPosCd(d.getPosCd());
      p.setPurchaseInvId(d.getPurchaseInvId());
      cache.getCacheTable(DPurchaseInvPosition.class.getName()).insert(connection, p, false);
    }
    AuditLog.writeAuditLog(this.jsSession, cache, connection, d.getTenantNo(), d.getPosCd(), 0, 0, ct.getTableName(),
        String.valueOf(d.getPurchaseInvId()), "add", "");
    return this.vr;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.vr;
  }

  public void setJsSession(Session jsSession) {
    this.jsSession = jsSession;
  }

  public void setVRDPurchaseInv(VRDPurchaseInv vr) {
    this.vr = vr;
  }

}
