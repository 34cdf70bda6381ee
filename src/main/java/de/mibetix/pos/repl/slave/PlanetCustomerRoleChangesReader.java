package de.mibetix.pos.repl.slave;

import de.mibetix.pos.db.replication.RepReadPlanetCustomerRoleChanges;
import de.mibetix.pos.db.replication.bean.RepCustomerRole;

import java.util.Vector;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TransactException;

/**
 * Runs RepReadPlanetCustomerRoleChanges on the planet and holds the customer role changes that it answered.
 */
public class PlanetCustomerRoleChangesReader {

  private final Vector<RepCustomerRole> rows;

  @SuppressWarnings("unchecked")
  public PlanetCustomerRoleChangesReader(HttpObjClient planet, String url, RepReadPlanetCustomerRoleChanges t) throws TransactException {
    Vector<RepCustomerRole> v = (Vector<RepCustomerRole>) planet.execute(url, t);
    this.rows = v == null || v.isEmpty() ? null : v;
  }

  /** the changes, null when there are none */
  public Vector<RepCustomerRole> getRows() {
    return this.rows;
  }

}
