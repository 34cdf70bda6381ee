/*
 * Holds eight nullable values, six Integer numbers, a String code and a Date, in private fields
 * whose getters and setters pass values through untouched.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.taldatec.transaction.TRow;

/** Row bean of the table purchase_dlns. */
public class PurchaseDln extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer purchaseDlnId;
  /**
   * businessunitNo, companyNo, departmentNo and stockNo are unrelated fields here; setting one
   * does not check or adjust the others.
   */
  private Integer businessunitNo;
  private Integer companyNo;
  private Integer departmentNo;
  private Date purchaseDlnTs;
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

  public Integer getPurchaseDlnId() {
    return this.purchaseDlnId;
  }

  public void setPurchaseDlnId(Integer purchaseDlnId) {
    this.purchaseDlnId = purchaseDlnId;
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
   * Returns the same Date instance held in the field, so a caller changing it with setTime alters
   * this bean's timestamp too. Making a copy, if one is needed, is left to the caller.
   */
  public Date getPurchaseDlnTs() {
    return this.purchaseDlnTs;
  }

  public void setPurchaseDlnTs(Date purchaseDlnTs) {
    this.purchaseDlnTs = purchaseDlnTs;
  }

  public Integer getStockNo() {
    return this.stockNo;
  }

  public void setStockNo(Integer stockNo) {
    this.stockNo = stockNo;
  }

}
