/*
 * Holds one external_voucher_uses row made of tenantNo, posCd and externalVoucherUseId, each read
 * and written through plain accessors that store values unchanged and null until set.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table external_voucher_uses. */
public class ExternalVoucherUse extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer externalVoucherUseId;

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

  public Integer getExternalVoucherUseId() {
    return this.externalVoucherUseId;
  }

  public void setExternalVoucherUseId(Integer externalVoucherUseId) {
    this.externalVoucherUseId = externalVoucherUseId;
  }

}
