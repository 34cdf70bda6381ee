package de.mibetix.pos.repl.slave;

import de.mibetix.pos.db.replication.RepReadPlanetCustomerRoleChanges;
import de.mibetix.pos.db.replication.bean.RepCustomerRole;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TransactException;

/**
 * Runs RepReadPlanetCustomerRoleChanges on the planet and holds the customer role changes that it answered.
 */
public class PlanetCustomerRoleChangesReader extends PlanetChangesReader<RepCustomerRole> {

  public PlanetCustomerRoleChangesReader(HttpObjClient planet, String url, RepReadPlanetCustomerRoleChanges t) throws TransactException {
    super(planet, url, t);
  }

}
