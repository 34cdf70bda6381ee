package de.mibetix.pos.repl.slave;

import de.mibetix.pos.db.replication.RepReadPlanetContactChanges;
import de.mibetix.pos.db.replication.bean.RepContact;

import java.util.Vector;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TransactException;

/**
 * Runs RepReadPlanetContactChanges on the planet and holds the contact changes that it answered.
 */
public class PlanetContactChangesReader {

  private final Vector<RepContact> rows;

  @SuppressWarnings("unchecked")
  public PlanetContactChangesReader(HttpObjClient planet, String url, RepReadPlanetContactChanges t) throws TransactException {
    Vector<RepContact> v = (Vector<RepContact>) planet.execute(url, t);
    this.rows = v == null || v.isEmpty() ? null : v;
  }

  /** the changes, null when there are none */
  public Vector<RepContact> getRows() {
    return this.rows;
  }

}
