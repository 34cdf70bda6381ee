package de.mibetix.pos.repl.slave;

import java.util.Vector;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Runs a transaction that reads changes on the planet and holds the changes that it answered.
 */
public class PlanetChangesReader<R> {

  private final Vector<R> rows;

  @SuppressWarnings("unchecked")
  public PlanetChangesReader(HttpObjClient planet, String url, Transaction t) throws TransactException {
    Vector<R> v = (Vector<R>) planet.execute(url, t);
    this.rows = v == null || v.isEmpty() ? null : v;
  }

  /** the changes, null when there are none */
  public Vector<R> getRows() {
    return this.rows;
  }

}
