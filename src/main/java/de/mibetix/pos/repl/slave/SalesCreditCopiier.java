/*
 * Compares sales credit rows on their name alone and gives SalesCredit as the row class that
 * ScopeRowCopiier reads on both sides within the key map's scope.
 */
package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.SalesCredit;

import java.util.LinkedHashMap;
import java.util.Objects;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Makes the satellite's sales_credits equal to the planet's, for the key map's tenant_no.
 */
public class SalesCreditCopiier extends ScopeRowCopiier {

  public SalesCreditCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(satellite, planet, keyValues);
  }

  @Override
  protected boolean isEqual(TRow satelliteRow, TRow planetRow) {
    SalesCredit s = (SalesCredit) satelliteRow;
    SalesCredit p = (SalesCredit) planetRow;
    // Two null names count as equal, and a null name against a set one counts as unequal.
    return Objects.equals(s.getSalesCreditNm(), p.getSalesCreditNm());
  }

  /**
   * A constant that reads no field, because it runs during super construction.
   */
  @Override
  protected Class<? extends TRow> getRowClass() {
    return SalesCredit.class;
  }

}
