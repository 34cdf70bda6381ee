package de.mibetix.pos.repl.slave;

import de.mibetix.pos.db.replication.RepReadPlanetCustomerGroupChanges;
import de.mibetix.pos.db.replication.bean.RepCustomerGroup;

import java.util.Vector;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TransactException;

/**
 * Runs RepReadPlanetCustomerGroupChanges on the planet and holds the customer group changes that it answered.
 */
public class PlanetCustomerGroupChangesReader {

  private final Vector<RepCustomerGroup> rows;

  @SuppressWarnings("unchecked")
  public PlanetCustomerGroupChangesReader(HttpObjClient planet, String url, RepReadPlanetCustomerGroupChanges t) throws TransactException {
    Vector<RepCustomerGroup> v = (Vector<RepCustomerGroup>) planet.execute(url, t);
    this.rows = v == null || v.isEmpty() ? null : v;
  }

  /** the changes, null when there are none */
  public Vector<RepCustomerGroup> getRows() {
    return this.rows;
  }

}
