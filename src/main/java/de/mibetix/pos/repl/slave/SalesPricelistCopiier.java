/*
 * Compares sales pricelist rows on their name alone and gives SalesPricelist as the row class that
 * ScopeRowCopiier reads with the key map's values on both sides.
 */
package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.SalesPricelist;

import java.util.LinkedHashMap;
import java.util.Objects;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Makes the satellite's sales_pricelists equal to the planet's, for the key map's tenant_no and
 * sales_pricelist_id.
 */
public class SalesPricelistCopiier extends ScopeRowCopiier {

  public SalesPricelistCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(satellite, planet, keyValues);
  }

  @Override
  protected boolean isEqual(TRow satelliteRow, TRow planetRow) {
    SalesPricelist s = (SalesPricelist) satelliteRow;
    SalesPricelist p = (SalesPricelist) planetRow;
    // Two null names count as equal, and a name against null counts as unequal.
    return Objects.equals(s.getSalesPricelistNm(), p.getSalesPricelistNm());
  }

  /**
   * A constant that reads no field, as it is called during super construction.
   */
  @Override
  protected Class<? extends TRow> getRowClass() {
    return SalesPricelist.class;
  }

}
