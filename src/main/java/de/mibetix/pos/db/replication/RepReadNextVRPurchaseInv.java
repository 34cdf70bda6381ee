package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.PurchaseInv;
import de.mibetix.pos.db.PurchaseNoteWorker;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.pos.beans.VRPurchaseInv;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Reads on a satellite the purchase invoice that follows the key's id (null: the first one) of the
 * key's tenant and point of sale as a whole VRPurchaseInv (PurchaseNoteWorker.readNote); null when
 * there is none.
 */
public class RepReadNextVRPurchaseInv extends AbstractRepReadNext {

  private static final long serialVersionUID = 1L;

  @Override
  protected String getTableName() {
    return "purchase_invs";
  }

  @Override
  protected String getIdColumn() {
    return "purchase_inv_id";
  }

  @Override
  protected Object[] getKeyValues(TRow key) {
    PurchaseInv k = (PurchaseInv) key;
    return new Object[] {k.getTenantNo(), k.getPosCd(), k.getPurchaseInvId()};
  }

  @Override
  protected Serializable read(Connection c, Cache cache, Integer id) throws TransactException {
    PurchaseInv k = (PurchaseInv) getKey();
    PurchaseNoteWorker w = new PurchaseNoteWorker();
    w.setTenantNo(k.getTenantNo());
    w.setPosCd(k.getPosCd());
    VRPurchaseInv vr = new VRPurchaseInv();
    w.readNote(c, cache, vr, id);
    return vr;
  }

}
