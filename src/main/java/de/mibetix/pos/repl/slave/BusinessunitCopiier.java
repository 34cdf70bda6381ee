/*
 * Gives ScopeRowCopiier the Businessunit row class and an equality test over its descriptive
 * fields. The constructor passes satellite, planet and the key map through unchanged.
 */
package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.Businessunit;

import java.util.LinkedHashMap;
import java.util.Objects;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Makes the satellite's businessunits equal to the planet's, for the key map's tenant_no, company_no,
 * department_no and businessunit_no.
 */
public class BusinessunitCopiier extends ScopeRowCopiier {

  public BusinessunitCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(satellite, planet, keyValues);
  }

  @Override
  protected boolean isEqual(TRow satelliteRow, TRow planetRow) {
    // Both casts rely on receiving Businessunit rows, the class getRowClass names; any other row
    // type throws ClassCastException.
    Businessunit s = (Businessunit) satelliteRow;
    Businessunit p = (Businessunit) planetRow;
    // Rows count as equal only when all 23 listed fields match under Objects.equals, with nulls
    // equal to nulls, and the && chain stops at the first mismatch. A field left out of this chain
    // never makes two rows differ, so a new column is compared only once it is added here.
    return Objects.equals(s.getBusinessunitNm(), p.getBusinessunitNm())
        && Objects.equals(s.getMarketNo(), p.getMarketNo())
        && Objects.equals(s.getSalesPricelistId(), p.getSalesPricelistId())
        && Objects.equals(s.getStockNm(), p.getStockNm())
        && Objects.equals(s.getStockNo(), p.getStockNo())
        && Objects.equals(s.getBuNm1(), p.getBuNm1())
        && Objects.equals(s.getBuNm2(), p.getBuNm2())
        && Objects.equals(s.getBuStreet(), p.getBuStreet())
        && Objects.equals(s.getBuPostalCd(), p.getBuPostalCd())
        && Objects.equals(s.getBuCountryCd(), p.getBuCountryCd())
        && Objects.equals(s.getBuCity(), p.getBuCity())
        && Objects.equals(s.getBuPhone(), p.getBuPhone())
        && Objects.equals(s.getBuEmail(), p.getBuEmail())
        && Objects.equals(s.getBuWeb(), p.getBuWeb())
        && Objects.equals(s.getBuTaxId(), p.getBuTaxId())
        && Objects.equals(s.getBuEuTaxId(), p.getBuEuTaxId())
        && Objects.equals(s.getBuBankNm(), p.getBuBankNm())
        && Objects.equals(s.getBuIban(), p.getBuIban())
        && Objects.equals(s.getBuBic(), p.getBuBic())
        && Objects.equals(s.getBuBankAcctHolder(), p.getBuBankAcctHolder())
        && Objects.equals(s.getBuLogoUrl(), p.getBuLogoUrl())
        && Objects.equals(s.getBuNoteFormUrl(), p.getBuNoteFormUrl())
        && Objects.equals(s.getBuNoteTxt(), p.getBuNoteTxt());
  }

  /**
   * The class the casts in isEqual depend on.
   */
  @Override
  protected Class<? extends TRow> getRowClass() {
    return Businessunit.class;
  }

}
