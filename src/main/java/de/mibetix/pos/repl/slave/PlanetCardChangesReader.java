package de.mibetix.pos.repl.slave;

import de.mibetix.pos.db.replication.RepReadPlanetCardChanges;
import de.mibetix.pos.db.replication.bean.RepCards;

import java.util.Vector;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TransactException;

/**
 * Runs RepReadPlanetCardChanges on the planet and holds the card changes that it answered.
 */
public class PlanetCardChangesReader {

  private final Vector<RepCards> rows;

  @SuppressWarnings("unchecked")
  public PlanetCardChangesReader(HttpObjClient planet, String url, RepReadPlanetCardChanges t) throws TransactException {
    Vector<RepCards> v = (Vector<RepCards>) planet.execute(url, t);
    this.rows = v == null || v.isEmpty() ? null : v;
  }

  /** the changes, null when there are none */
  public Vector<RepCards> getRows() {
    return this.rows;
  }

}
