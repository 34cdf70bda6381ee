/*
 * Compares tax rows on their description, name, rate and valid-to value, and gives Tax as the row
 * class that ScopeRowCopiier reads on both sides.
 */
package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.Tax;

import java.util.LinkedHashMap;
import java.util.Objects;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Makes the satellite's taxes equal to the planet's, for the key map's tenant_no.
 */
public class TaxCopiier extends ScopeRowCopiier {

  public TaxCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(satellite, planet, keyValues);
  }

  @Override
  protected boolean isEqual(TRow satelliteRow, TRow planetRow) {
    Tax s = (Tax) satelliteRow;
    Tax p = (Tax) planetRow;
    // A changed rate or end date alone makes the rows unequal, while a column that is null on both
    // sides counts as equal.
    return Objects.equals(s.getTaxDesc(), p.getTaxDesc())
        && Objects.equals(s.getTaxNm(), p.getTaxNm())
        && Objects.equals(s.getTaxRatePercent(), p.getTaxRatePercent())
        && Objects.equals(s.getValidTo(), p.getValidTo());
  }

  /**
   * A constant that reads no field, since it runs during super construction.
   */
  @Override
  protected Class<? extends TRow> getRowClass() {
    return Tax.class;
  }

}
