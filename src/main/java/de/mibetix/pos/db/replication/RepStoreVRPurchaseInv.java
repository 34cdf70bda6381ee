package de.mibetix.pos.db.replication;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.pos.beans.VRPurchaseInv;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;

/**
 * Stores on the planet one purchase invoice of a satellite. Its delivery note and pos payments
 * are left out: the replication sends those in their own steps.
 */
public class RepStoreVRPurchaseInv extends AbstractRepStore {

  private static final long serialVersionUID = 1L;

  private VRPurchaseInv vRPurchaseInv;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    upsert(c, cache, this.vRPurchaseInv.getPurchaseInv());
    return null;
  }

  public VRPurchaseInv getVRPurchaseInv() {
    return this.vRPurchaseInv;
  }

  public void setVRPurchaseInv(VRPurchaseInv vRPurchaseInv) {
    this.vRPurchaseInv = vRPurchaseInv;
  }

}
