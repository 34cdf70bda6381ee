/*
 * The single payment set through setPosPayment goes to the inherited upsert, and the answer is
 * null. The payment must be set before executeSQL, which reads the field as it stands when the
 * transaction runs.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.PosPayment;

import java.io.Serializable;
import java.sql.Connection;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;

/**
 * Stores on the planet one pos payment of a satellite.
 */
public class RepStorePosPayment extends AbstractRepStore {

  private static final long serialVersionUID = 1L;

  private PosPayment posPayment;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    upsert(c, cache, this.posPayment);
    return null;
  }

  public PosPayment getPosPayment() {
    return this.posPayment;
  }

  public void setPosPayment(PosPayment posPayment) {
    this.posPayment = posPayment;
  }

}
