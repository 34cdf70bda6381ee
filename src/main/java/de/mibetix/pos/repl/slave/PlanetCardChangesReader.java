package de.mibetix.pos.repl.slave;

import de.mibetix.pos.db.replication.RepReadPlanetCardChanges;
import de.mibetix.pos.db.replication.bean.RepCards;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TransactException;

/**
 * Runs RepReadPlanetCardChanges on the planet and holds the card changes that it answered.
 */
public class PlanetCardChangesReader extends PlanetChangesReader<RepCards> {

  public PlanetCardChangesReader(HttpObjClient planet, String url, RepReadPlanetCardChanges t) throws TransactException {
    super(planet, url, t);
  }

}
