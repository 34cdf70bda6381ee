package de.mibetix.pos.repl.slave;

import de.mibetix.pos.db.replication.RepReadPlanetCustomerGroupChanges;
import de.mibetix.pos.db.replication.bean.RepCustomerGroup;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TransactException;

/**
 * Runs RepReadPlanetCustomerGroupChanges on the planet and holds the customer group changes that it answered.
 */
public class PlanetCustomerGroupChangesReader extends PlanetChangesReader<RepCustomerGroup> {

  public PlanetCustomerGroupChangesReader(HttpObjClient planet, String url, RepReadPlanetCustomerGroupChanges t) throws TransactException {
    super(planet, url, t);
  }

}
