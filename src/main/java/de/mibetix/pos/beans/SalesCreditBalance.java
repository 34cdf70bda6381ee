/*
 * Keeps tenantNo, posCd and salesCreditBalanceId as nullable fields of a TRow subclass, each with
 * a getter and a setter that pass values through unchanged, and contactNo as a read-only field.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table sales_credit_balance. */
public class SalesCreditBalance extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer salesCreditBalanceId;
  private Integer contactNo;

  public Integer getTenantNo() {
    return this.tenantNo;
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public String getPosCd() {
    return this.posCd;
  }

  public void setPosCd(String posCd) {
    this.posCd = posCd;
  }

  public Integer getSalesCreditBalanceId() {
    return this.salesCreditBalanceId;
  }

  public void setSalesCreditBalanceId(Integer salesCreditBalanceId) {
    this.salesCreditBalanceId = salesCreditBalanceId;
  }

  /**
   * No setter is declared for contactNo, so users of this class can read it but not change it.
   */
  public Integer getContactNo() {
    return this.contactNo;
  }

}
