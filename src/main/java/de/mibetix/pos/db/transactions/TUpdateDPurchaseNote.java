package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DPurchaseInvPosition;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.pos.beans.VRDPurchaseInv;
import net.rl.obj.json.transaction.Session;
import net.taldatec.transaction.Cache;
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
    Integer id = DraftNotes.update(connection, cache, this.jsSession, this.vr.getDPurchaseInv(), this.position, "");
    this.result = this.vr;
    if (id != null) {
      this.vr.getDPurchaseInvPositions().put(id, this.position);
      this.result = new UpdateDPurchaseNoteResult(this.vr, this.position);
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
