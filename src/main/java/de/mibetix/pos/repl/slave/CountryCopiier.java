/*
 * Gives ScopeRowCopiier the Country row class and a name-only equality test; the constructor
 * passes both clients and the key map through as given.
 */
package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.Country;

import java.util.LinkedHashMap;
import java.util.Objects;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Makes the satellite's countries equal to the planet's, all of them.
 */
public class CountryCopiier extends ScopeRowCopiier {

  public CountryCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(satellite, planet, keyValues);
  }

  @Override
  protected boolean isEqual(TRow satelliteRow, TRow planetRow) {
    Country s = (Country) satelliteRow;
    Country p = (Country) planetRow;
    // Only the country name decides equality; null on both sides counts as equal, null on one side
    // does not.
    return Objects.equals(s.getCountryNm(), p.getCountryNm());
  }

  @Override
  protected Class<? extends TRow> getRowClass() {
    return Country.class;
  }

}
