package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.SalesVoucherUse;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;

/**
 * Stores on the planet the sales voucher uses of a satellite (the setter's name, with its double s,
 * is the caller's).
 */
public class RepStoreSalesVoucherUses extends AbstractRepStore {

  private static final long serialVersionUID = 1L;

  private Vector<SalesVoucherUse> salesVoucherUses;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    upsertAll(c, cache, this.salesVoucherUses);
    return null;
  }

  public Vector<SalesVoucherUse> getSalesVoucherUsess() {
    return this.salesVoucherUses;
  }

  public void setSalesVoucherUsess(Vector<SalesVoucherUse> salesVoucherUses) {
    this.salesVoucherUses = salesVoucherUses;
  }

}
