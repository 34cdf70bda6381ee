/*
 * tenantNo, taxCd and validFrom can be set and read as nullable fields of a TRow subclass, while
 * taxDesc, taxNm, taxRatePercent and validTo have getters only.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.taldatec.transaction.TRow;

/** Row bean of the table taxes. */
public class Tax extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String taxCd;
  private Date validFrom;
  private String taxDesc;
  private String taxNm;
  /**
   * Returned as stored; this class applies no scaling to it.
   */
  private Double taxRatePercent;
  private Date validTo;

  public Integer getTenantNo() {
    return this.tenantNo;
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public String getTaxCd() {
    return this.taxCd;
  }

  public void setTaxCd(String taxCd) {
    this.taxCd = taxCd;
  }

  public Date getValidFrom() {
    return this.validFrom;
  }

  public void setValidFrom(Date validFrom) {
    this.validFrom = validFrom;
  }

  public String getTaxDesc() {
    return this.taxDesc;
  }

  public String getTaxNm() {
    return this.taxNm;
  }

  public Double getTaxRatePercent() {
    return this.taxRatePercent;
  }

  /**
   * Returns the stored Date itself; it has no setter, and this class does not compare it with
   * validFrom.
   */
  public Date getValidTo() {
    return this.validTo;
  }

}
