/*
 * Compares market rows on their name alone and gives Market as the row class that
 * ScopeRowCopiier's two ScopeRowReaders read with the key map's values as filters.
 */
package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.Market;

import java.util.LinkedHashMap;
import java.util.Objects;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Makes the satellite's markets equal to the planet's, for the key map's tenant_no and market_no.
 */
public class MarketCopiier extends ScopeRowCopiier {

  public MarketCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(satellite, planet, keyValues);
  }

  @Override
  protected boolean isEqual(TRow satelliteRow, TRow planetRow) {
    Market s = (Market) satelliteRow;
    Market p = (Market) planetRow;
    // Objects.equals makes a null name on both sides equal and a null on one side unequal.
    return Objects.equals(s.getMarketNm(), p.getMarketNm());
  }

  /**
   * A constant that reads no field, since the super constructor calls it.
   */
  @Override
  protected Class<? extends TRow> getRowClass() {
    return Market.class;
  }

}
