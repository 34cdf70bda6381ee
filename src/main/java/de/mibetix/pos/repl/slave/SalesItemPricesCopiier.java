/*
 * Compares sales item price rows on the gross price and the special price, and gives
 * SalesItemPrice as the row class that both ScopeRowReaders read for the key map's scope.
 */
package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.SalesItemPrice;

import java.util.LinkedHashMap;
import java.util.Objects;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Makes the satellite's sales_item_prices equal to the planet's, for the key map's tenant_no and
 * sales_pricelist_id.
 */
public class SalesItemPricesCopiier extends ScopeRowCopiier {

  public SalesItemPricesCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(satellite, planet, keyValues);
  }

  @Override
  protected boolean isEqual(TRow satelliteRow, TRow planetRow) {
    SalesItemPrice s = (SalesItemPrice) satelliteRow;
    SalesItemPrice p = (SalesItemPrice) planetRow;
    // Either price differing makes the rows unequal. The comparison goes through the values' own
    // equals, and a special price that is null on both sides counts as equal.
    return Objects.equals(s.getItemGrossPrice(), p.getItemGrossPrice())
        && Objects.equals(s.getSpecialPrice(), p.getSpecialPrice());
  }

  /**
   * A constant that reads no field, since the super constructor calls it.
   */
  @Override
  protected Class<? extends TRow> getRowClass() {
    return SalesItemPrice.class;
  }

}
