/*
 * The voucher list set by the caller goes to the inherited upsertAll in one call, and the answer
 * is null. setSalesVouchers must run before executeSQL.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.SalesVoucher;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;

/**
 * Stores on the planet the sales vouchers of a satellite.
 */
public class RepStoreSalesVouchers extends AbstractRepStore {

  private static final long serialVersionUID = 1L;

  /**
   * The getter hands out this same list, not a copy.
   */
  private Vector<SalesVoucher> salesVouchers;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    upsertAll(c, cache, this.salesVouchers);
    return null;
  }

  public Vector<SalesVoucher> getSalesVouchers() {
    return this.salesVouchers;
  }

  public void setSalesVouchers(Vector<SalesVoucher> salesVouchers) {
    this.salesVouchers = salesVouchers;
  }

}
