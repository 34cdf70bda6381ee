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
 * Writes the header of a draft purchase invoice; with a position, also stores that position (a new one gets
 * the highest position id of the draft plus one). The result is the VRDPurchaseInv without a position, an
 * UpdateDPurchaseNoteResult with one.
 */
public class TUpdateDPurchaseNote extends Transaction {

  private static final long serialVersionUID = 1L;

  private Session jsSession;

  private VRDPurchaseInv vr;

  private DPurchaseInvPosition position;

  private Serializable result;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    DPurchaseInv d = this.vr.getDPurchaseInv();
    CacheTable ct = cache.getCacheTable(DPurchaseInv.class.getName());
    ct.update(connection, d, d);
    this.result = this.vr;
    if (this.position != null) {
      DPurchaseInvPosition p = this.position;
      p.setTenantNo(d.getTenantNo());
      p.setPosCd(d.getPosCd());
      p.setPurchaseInvId(d.getPurchaseInvId());
      CacheTable pt = cache.getCacheTable(DPurchaseInvPosition.class.getName());
      String action = "update";
      if (p.getPurchaseInvPositionId() == null) {
        p.setPurchaseInvPositionId(DraftNotes.nextId(connection, pt.getTableName(), "purchase_inv_position_id",
            "tenant_no = ? AND pos_cd = ? AND purchase_inv_id = ?", d.getTenantNo(), d.getPosCd(), d.getPurchaseInvId()));
        pt.insert(connection, p, false);
        action = "add";
      }
      else {
        pt.update(connection, p, p);
      }
      this.vr.getDPurchaseInvPositions().put(p.getPurchaseInvPositionId(), p);
      AuditLog.writeAuditLog(this.jsSession, cache, connection, d.getTenantNo(), d.getPosCd(), 0, 0, pt.getTableName(),
          d.getPurchaseInvId() + "." + p.getPurchaseInvPositionId(), action, "");
      this.result = new UpdateDPurchaseNoteResult(this.vr, p);
    }
    return this.result;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.result;
  }

  public void setJsSession(Session jsSession) {
    this.jsSession = jsSession;
  }

  public void setVRDPurchaseInv(VRDPurchaseInv vr) {
    this.vr = vr;
  }

  public void setdPurchaseInvPosition(DPurchaseInvPosition position) {
    this.position = position;
  }

}
