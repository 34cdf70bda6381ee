/*
 * Plugs the Company row class and a one-field equality test into ScopeRowCopiier; the constructor
 * forwards both clients and the key map as given.
 */
package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.Company;

import java.util.LinkedHashMap;
import java.util.Objects;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Makes the satellite's companies equal to the planet's, for the key map's tenant_no and company_no.
 */
public class CompanyCopiier extends ScopeRowCopiier {

  public CompanyCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(satellite, planet, keyValues);
  }

  @Override
  protected boolean isEqual(TRow satelliteRow, TRow planetRow) {
    Company s = (Company) satelliteRow;
    Company p = (Company) planetRow;
    // Only the company name is compared, so rows that differ elsewhere still count as equal; two
    // null names also count as equal.
    return Objects.equals(s.getCompanyNm(), p.getCompanyNm());
  }

  @Override
  protected Class<? extends TRow> getRowClass() {
    return Company.class;
  }

}
