/*
 * Holds tenantNo, posCd, salesVoucherId and the salesVoucherCd string as nullable fields of a TRow
 * subclass, each with a plain getter and setter.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table sales_vouchers. */
public class SalesVoucher extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  /**
   * posCd and salesVoucherId match, by name and type, the field pair salesVoucherPosCd and
   * salesVoucherId in SalesInvPayment.
   */
  private String posCd;
  private Integer salesVoucherId;
  private String salesVoucherCd;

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

  public Integer getSalesVoucherId() {
    return this.salesVoucherId;
  }

  public void setSalesVoucherId(Integer salesVoucherId) {
    this.salesVoucherId = salesVoucherId;
  }

  public String getSalesVoucherCd() {
    return this.salesVoucherCd;
  }

  public void setSalesVoucherCd(String salesVoucherCd) {
    this.salesVoucherCd = salesVoucherCd;
  }

}
