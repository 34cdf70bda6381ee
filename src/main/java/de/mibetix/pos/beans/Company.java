package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table companies: a company of the tenant. */
public class Company extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer companyNo;
  private String companyNm;

  public String getCompanyNm() {
    return this.companyNm;
  }

}
