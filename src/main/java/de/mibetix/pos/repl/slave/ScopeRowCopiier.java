package de.mibetix.pos.repl.slave;

import java.util.LinkedHashMap;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Base of the copiers that read the planet's and the satellite's rows of one row class through a
 * ScopeRowReader on the key map's values.
 */
public abstract class ScopeRowCopiier extends AbstractRowCopiier {

  public ScopeRowCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(satellite, planet, keyValues);
  }

  /** the row class that is copied; called while the super constructor runs, so it must not use fields */
  protected abstract Class<? extends TRow> getRowClass();

  @Override
  protected AbstractRowReader createPlanetReader(HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    return new ScopeRowReader(planet, getRowClass(), keyValues);
  }

  @Override
  protected AbstractRowReader createSatelliteReader(HttpObjClient satellite, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    return new ScopeRowReader(satellite, getRowClass(), keyValues);
  }

}
