/*
 * Compares stock rows on their name alone and gives Stock as the row class that both
 * ScopeRowReaders read with the key map's values as filters.
 */
package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.Stock;

import java.util.LinkedHashMap;
import java.util.Objects;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Makes the satellite's stocks equal to the planet's, for the key map's tenant_no, company_no and
 * department_no.
 */
public class StockCopiier extends ScopeRowCopiier {

  public StockCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(satellite, planet, keyValues);
  }

  @Override
  protected boolean isEqual(TRow satelliteRow, TRow planetRow) {
    Stock s = (Stock) satelliteRow;
    Stock p = (Stock) planetRow;
    // Two null names count as equal, and a null name against a set one counts as unequal.
    return Objects.equals(s.getStockNm(), p.getStockNm());
  }

  /**
   * A constant that reads no field, as the super constructor calls it.
   */
  @Override
  protected Class<? extends TRow> getRowClass() {
    return Stock.class;
  }

}
