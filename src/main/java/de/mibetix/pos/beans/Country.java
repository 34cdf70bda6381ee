package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table countries: a country, the same for all tenants. */
public class Country extends TRow {

  private static final long serialVersionUID = 1L;

  private String countryCd;
  private String countryNm;

  public String getCountryNm() {
    return this.countryNm;
  }

}
