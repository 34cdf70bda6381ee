/*
 * Copies a satellite's external voucher uses to the planet in one transaction. upsertAll stores
 * each use under its own key, updating a stored use and inserting a missing one, so a repeated
 * send is harmless.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.ExternalVoucherUse;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;

/**
 * Stores on the planet the external voucher uses of a satellite.
 */
public class RepStoreExternalVoucherUses extends AbstractRepStore {

  private static final long serialVersionUID = 1L;

  private Vector<ExternalVoucherUse> externalVoucherUses;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    // The answer is null whether rows were inserted or updated, and any failure rolls back every
    // use of the call.
    upsertAll(c, cache, this.externalVoucherUses);
    return null;
  }

  public Vector<ExternalVoucherUse> getExternalVoucherUses() {
    return this.externalVoucherUses;
  }

  public void setExternalVoucherUses(Vector<ExternalVoucherUse> externalVoucherUses) {
    this.externalVoucherUses = externalVoucherUses;
  }

}
