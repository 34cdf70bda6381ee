package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DPurchaseInv;
import de.mibetix.pos.beans.DPurchaseInvPosition;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.pos.beans.VRDPurchaseInv;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TRead;
import net.taldatec.transaction.TransactException;

/**
 * Reads the draft purchase invoice with the key's tenant, pos code and id, with its positions, as a
 * VRDPurchaseInv, or null when there is none. It always reads d_purchase_invs, whatever row class
 * the caller hands in.
 */
public class ReadVRDPurchaseInv extends TRead {

  private static final long serialVersionUID = 1L;

  private VRDPurchaseInv result;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    this.setRow(new DPurchaseInv());
    DPurchaseInv d = (DPurchaseInv) super.executeSQL(connection, cache);
    this.result = null;
    if (d != null) {
      final VRDPurchaseInv vr = new VRDPurchaseInv();
      vr.setDPurchaseInv(d);
      DraftNotes.readPositions(connection, cache, d, DPurchaseInvPosition.class, vr.getDPurchaseInvPositions());
      this.result = vr;
    }
    return this.result;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.result;
  }

}
