package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PurchaseInv;
import de.mibetix.pos.db.PurchaseNoteWorker;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.pos.beans.VRPurchaseInv;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TRead;
import net.taldatec.transaction.TransactException;

/**
 * Reads the purchase invoice with the key's tenant, pos code and id as a VRPurchaseInv (with its
 * delivery note and payments), or null when there is none.
 */
public class ReadVRPurchaseInv extends TRead {

  private static final long serialVersionUID = 1L;

  private VRPurchaseInv result;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    PurchaseInv purchaseInv = (PurchaseInv) super.executeSQL(connection, cache);
    this.result = null;
    if (purchaseInv != null) {
      PurchaseNoteWorker w = new PurchaseNoteWorker();
      w.setTenantNo(purchaseInv.getTenantNo());
      w.setPosCd(purchaseInv.getPosCd());
      this.result = new VRPurchaseInv();
      w.readNote(connection, cache, this.result, purchaseInv.getPurchaseInvId());
    }
    return this.result;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.result;
  }

}
