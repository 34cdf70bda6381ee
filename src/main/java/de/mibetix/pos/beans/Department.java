package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table departments: a department of a company and the currency it works in. */
public class Department extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer companyNo;
  private Integer departmentNo;
  private String currencyCd;

  public String getCurrencyCd() {
    return this.currencyCd;
  }

}
