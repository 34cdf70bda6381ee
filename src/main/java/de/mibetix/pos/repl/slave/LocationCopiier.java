/*
 * Compares location rows on their name alone and gives Location as the row class that
 * ScopeRowCopiier reads on both sides. A key column that the key map lacks is null in the scope
 * key and adds no filter, so a map with only tenant_no=1 would read every location of tenant 1.
 */
package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.Location;

import java.util.LinkedHashMap;
import java.util.Objects;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Makes the satellite's locations equal to the planet's, for the key map's tenant_no and location_no.
 */
public class LocationCopiier extends ScopeRowCopiier {

  public LocationCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(satellite, planet, keyValues);
  }

  @Override
  protected boolean isEqual(TRow satelliteRow, TRow planetRow) {
    Location s = (Location) satelliteRow;
    Location p = (Location) planetRow;
    // Two null names count as equal, and a null name against "Store" counts as unequal.
    return Objects.equals(s.getLocationNm(), p.getLocationNm());
  }

  @Override
  protected Class<? extends TRow> getRowClass() {
    return Location.class;
  }

}
