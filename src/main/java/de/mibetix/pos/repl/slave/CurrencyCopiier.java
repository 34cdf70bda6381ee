/*
 * Supplies ScopeRowCopiier with the Currency row class and a two-field equality test; the
 * constructor forwards both clients and the key map.
 */
package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.Currency;

import java.util.LinkedHashMap;
import java.util.Objects;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Makes the satellite's currencies equal to the planet's, for the key map's tenant_no.
 */
public class CurrencyCopiier extends ScopeRowCopiier {

  public CurrencyCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(satellite, planet, keyValues);
  }

  @Override
  protected boolean isEqual(TRow satelliteRow, TRow planetRow) {
    Currency s = (Currency) satelliteRow;
    Currency p = (Currency) planetRow;
    // Both fields must match. For example, the same name with a null symbol on one side and a set
    // symbol on the other makes the rows unequal.
    return Objects.equals(s.getCurrencyNm(), p.getCurrencyNm())
        && Objects.equals(s.getCurrencySymbol(), p.getCurrencySymbol());
  }

  @Override
  protected Class<? extends TRow> getRowClass() {
    return Currency.class;
  }

}
