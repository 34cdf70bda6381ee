/*
 * Holds one currency of a tenant: code, name and symbol. Tenant and code can be set; name and
 * symbol can only be read here.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table currencies. */
public class Currency extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String currencyCd;
  private String currencyNm;
  /**
   * Name and symbol have no setter, so code here never changes them.
   */
  private String currencySymbol;

  public Integer getTenantNo() {
    return this.tenantNo;
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public String getCurrencyCd() {
    return this.currencyCd;
  }

  public void setCurrencyCd(String currencyCd) {
    this.currencyCd = currencyCd;
  }

  public String getCurrencyNm() {
    return this.currencyNm;
  }

  public String getCurrencySymbol() {
    return this.currencySymbol;
  }

}
