/*
 * The credit balance list set by the caller goes to the inherited upsertAll in one call, and the
 * answer is null. setSalesCreditBalances must run before executeSQL reads the field.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.SalesCreditBalance;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;

/**
 * Stores on the planet the sales credit balances of a satellite.
 */
public class RepStoreSalesCreditBalances extends AbstractRepStore {

  private static final long serialVersionUID = 1L;

  /**
   * The getter returns this same list object, not a copy, so changes made through it reach the
   * next executeSQL.
   */
  private Vector<SalesCreditBalance> salesCreditBalances;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    upsertAll(c, cache, this.salesCreditBalances);
    return null;
  }

  public Vector<SalesCreditBalance> getSalesCreditBalances() {
    return this.salesCreditBalances;
  }

  public void setSalesCreditBalances(Vector<SalesCreditBalance> salesCreditBalances) {
    this.salesCreditBalances = salesCreditBalances;
  }

}
