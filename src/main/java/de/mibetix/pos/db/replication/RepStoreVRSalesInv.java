package de.mibetix.pos.db.replication;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.pos.beans.VRSalesInv;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;

/**
 * Stores on the planet one sales invoice of a satellite with its positions and payments. Its
 * delivery note and pos payments are left out: the replication sends those in their own steps,
 * and storing them here would move the planet's highest ids past notes and payments it has not
 * got yet.
 */
public class RepStoreVRSalesInv extends AbstractRepStore {

  private static final long serialVersionUID = 1L;

  private VRSalesInv vRSalesInv;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    upsert(c, cache, this.vRSalesInv.getSalesInv());
    upsertAll(c, cache, this.vRSalesInv.getSalesInvPositions().values());
    upsertAll(c, cache, this.vRSalesInv.getSalesInvPayments().values());
    return null;
  }

  public VRSalesInv getVRSalesInv() {
    return this.vRSalesInv;
  }

  public void setVRSalesInv(VRSalesInv vRSalesInv) {
    this.vRSalesInv = vRSalesInv;
  }

}
