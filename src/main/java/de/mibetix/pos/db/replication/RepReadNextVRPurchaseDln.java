package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.PurchaseDln;
import de.mibetix.pos.beans.PurchaseDlnPosition;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.pos.beans.VRPurchaseDln;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Reads on a satellite the purchase delivery note that follows the key's id (null: the first one)
 * of the key's tenant and point of sale, with its positions, as a VRPurchaseDln; null when there
 * is none.
 */
public class RepReadNextVRPurchaseDln extends AbstractRepReadNext {

  private static final long serialVersionUID = 1L;

  @Override
  protected String getTableName() {
    return "purchase_dlns";
  }

  @Override
  protected String getIdColumn() {
    return "purchase_dln_id";
  }

  @Override
  protected Object[] getKeyValues(TRow key) {
    PurchaseDln k = (PurchaseDln) key;
    return new Object[] {k.getTenantNo(), k.getPosCd(), k.getPurchaseDlnId()};
  }

  @Override
  protected Serializable read(Connection c, Cache cache, Integer id) throws TransactException {
    PurchaseDln k = (PurchaseDln) getKey();
    PurchaseDln key = new PurchaseDln();
    key.setTenantNo(k.getTenantNo());
    key.setPosCd(k.getPosCd());
    key.setPurchaseDlnId(id);
    VRPurchaseDln vr = new VRPurchaseDln();
    vr.setPurchaseDln((PurchaseDln) cache.getCacheTable(PurchaseDln.class.getName()).read(c, key, new PurchaseDln()));
    for (TRow r : view(c, cache, PurchaseDlnPosition.class, "purchase_dln_id", id)) {
      PurchaseDlnPosition p = (PurchaseDlnPosition) r;
      vr.getPurchaseDlnPositions().put(p.getPurchaseDlnPositionId(), p);
    }
    return vr;
  }

}
