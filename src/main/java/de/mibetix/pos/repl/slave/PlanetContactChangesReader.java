package de.mibetix.pos.repl.slave;

import de.mibetix.pos.db.replication.RepReadPlanetContactChanges;
import de.mibetix.pos.db.replication.bean.RepContact;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TransactException;

/**
 * Runs RepReadPlanetContactChanges on the planet and holds the contact changes that it answered.
 */
public class PlanetContactChangesReader extends PlanetChangesReader<RepContact> {

  public PlanetContactChangesReader(HttpObjClient planet, String url, RepReadPlanetContactChanges t) throws TransactException {
    super(planet, url, t);
  }

}
