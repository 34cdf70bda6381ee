/*
 * Carries tenantNo, posCd, salesDlnId, the numbers businessunitNo, companyNo and departmentNo, a
 * timestamp and a stockNo as nullable fields of a TRow subclass. Each field has a getter and a
 * setter that store and return the value unchanged, without checks, so any of them may be null.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.taldatec.transaction.TRow;

/** Row bean of the table sales_dlns. */
public class SalesDln extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer salesDlnId;
  private Integer businessunitNo;
  private Integer companyNo;
  private Integer departmentNo;
  private Date salesDlnTs;
  private Integer stockNo;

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

  public Integer getSalesDlnId() {
    return this.salesDlnId;
  }

  public void setSalesDlnId(Integer salesDlnId) {
    this.salesDlnId = salesDlnId;
  }

  public Integer getBusinessunitNo() {
    return this.businessunitNo;
  }

  public void setBusinessunitNo(Integer businessunitNo) {
    this.businessunitNo = businessunitNo;
  }

  public Integer getCompanyNo() {
    return this.companyNo;
  }

  public void setCompanyNo(Integer companyNo) {
    this.companyNo = companyNo;
  }

  public Integer getDepartmentNo() {
    return this.departmentNo;
  }

  public void setDepartmentNo(Integer departmentNo) {
    this.departmentNo = departmentNo;
  }

  /**
   * Returns the stored Date object itself, not a copy, so changing it through the result also
   * changes this bean.
   */
  public Date getSalesDlnTs() {
    return this.salesDlnTs;
  }

  /**
   * Keeps the caller's Date reference, so later changes the caller makes to that object show up
   * here.
   */
  public void setSalesDlnTs(Date salesDlnTs) {
    this.salesDlnTs = salesDlnTs;
  }

  public Integer getStockNo() {
    return this.stockNo;
  }

  public void setStockNo(Integer stockNo) {
    this.stockNo = stockNo;
  }

}
