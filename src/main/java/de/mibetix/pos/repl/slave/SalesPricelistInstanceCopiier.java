/*
 * Compares sales pricelist instance rows on their valid-to value alone and gives
 * SalesPricelistInstance as the row class that both ScopeRowReaders read for the key map's scope.
 */
package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.SalesPricelistInstance;

import java.util.LinkedHashMap;
import java.util.Objects;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Makes the satellite's sales_pricelist_instances equal to the planet's, for the key map's tenant_no
 * and sales_pricelist_id.
 */
public class SalesPricelistInstanceCopiier extends ScopeRowCopiier {

  public SalesPricelistInstanceCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(satellite, planet, keyValues);
  }

  @Override
  protected boolean isEqual(TRow satelliteRow, TRow planetRow) {
    SalesPricelistInstance s = (SalesPricelistInstance) satelliteRow;
    SalesPricelistInstance p = (SalesPricelistInstance) planetRow;
    // Two null valid-to values count as equal, so an open end on both sides matches, and an end on
    // one side only makes the rows unequal.
    return Objects.equals(s.getValidTo(), p.getValidTo());
  }

  /**
   * A constant that reads no field, since the super constructor calls it.
   */
  @Override
  protected Class<? extends TRow> getRowClass() {
    return SalesPricelistInstance.class;
  }

}
