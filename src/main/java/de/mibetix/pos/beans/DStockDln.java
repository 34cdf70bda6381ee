/*
 * Holds one row of d_stock_dlns as plain mutable fields, set and read through its getters and
 * setters and carried by the TRow base type. The first three fields, tenantNo, posCd and
 * stockDlnId, come first here and also head DStockDlnPosition under the same names and types.
 * Every field is a boxed or reference type, so a field left unset reads back as null. The
 * accessors neither check nor convert what passes through them.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.taldatec.transaction.TRow;

/** Row bean of the table d_stock_dlns. */
public class DStockDln extends TRow {

  /**
   * Fixed serialization version; if rows are serialized, changing this value makes rows written
   * with the old value fail to read back.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Boxed, so a row with no tenant reads null here, and unboxing that null into an int throws
   * NullPointerException.
   */
  private Integer tenantNo;
  private String posCd;
  private Integer stockDlnId;
  private Integer businessunitNo;
  private Integer companyNo;
  private String customerContractNm;
  private Integer customerContractNo;
  private String customerNm;
  private Integer customerNo;
  private Integer departmentNo;
  private String employeeNm;
  private Integer employeeNo;
  private String purchaseDlnCd;
  private String sinkStockNm;
  private String stockDlnComment;
  /**
   * Date is mutable, and getStockDlnTs and setStockDlnTs pass the same object through, so changing
   * the returned Date also changes this row's timestamp.
   */
  private Date stockDlnTs;
  private Integer stockDlnType;
  private String stockDlnUsage;
  private String stockNm;
  private Integer stockNo;
  private String supplierNm;
  private Integer supplierNo;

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

  public Integer getStockDlnId() {
    return this.stockDlnId;
  }

  public void setStockDlnId(Integer stockDlnId) {
    this.stockDlnId = stockDlnId;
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

  public void setCustomerContractNm(String customerContractNm) {
    this.customerContractNm = customerContractNm;
  }

  public void setCustomerContractNo(Integer customerContractNo) {
    this.customerContractNo = customerContractNo;
  }

  public String getCustomerNm() {
    return this.customerNm;
  }

  public void setCustomerNm(String customerNm) {
    this.customerNm = customerNm;
  }

  public Integer getCustomerNo() {
    return this.customerNo;
  }

  public void setCustomerNo(Integer customerNo) {
    this.customerNo = customerNo;
  }

  public Integer getDepartmentNo() {
    return this.departmentNo;
  }

  public void setDepartmentNo(Integer departmentNo) {
    this.departmentNo = departmentNo;
  }

  public void setEmployeeNm(String employeeNm) {
    this.employeeNm = employeeNm;
  }

  public void setEmployeeNo(Integer employeeNo) {
    this.employeeNo = employeeNo;
  }

  public String getPurchaseDlnCd() {
    return this.purchaseDlnCd;
  }

  public void setPurchaseDlnCd(String purchaseDlnCd) {
    this.purchaseDlnCd = purchaseDlnCd;
  }

  public String getSinkStockNm() {
    return this.sinkStockNm;
  }

  public void setSinkStockNm(String sinkStockNm) {
    this.sinkStockNm = sinkStockNm;
  }

  public String getStockDlnComment() {
    return this.stockDlnComment;
  }

  public void setStockDlnComment(String stockDlnComment) {
    this.stockDlnComment = stockDlnComment;
  }

  public Date getStockDlnTs() {
    return this.stockDlnTs;
  }

  /**
   * Stores the caller's Date object itself, so a caller that reuses one Date for several rows
   * makes them all share and see each change.
   */
  public void setStockDlnTs(Date stockDlnTs) {
    this.stockDlnTs = stockDlnTs;
  }

  /**
   * Returns null, not zero, when no type was set; compare values with equals, since == on two
   * Integer objects holding 200 can be false while it is true for 100.
   */
  public Integer getStockDlnType() {
    return this.stockDlnType;
  }

  public void setStockDlnType(Integer stockDlnType) {
    this.stockDlnType = stockDlnType;
  }

  public String getStockDlnUsage() {
    return this.stockDlnUsage;
  }

  public void setStockDlnUsage(String stockDlnUsage) {
    this.stockDlnUsage = stockDlnUsage;
  }

  public String getStockNm() {
    return this.stockNm;
  }

  public void setStockNm(String stockNm) {
    this.stockNm = stockNm;
  }

  public Integer getStockNo() {
    return this.stockNo;
  }

  public void setStockNo(Integer stockNo) {
    this.stockNo = stockNo;
  }

  public String getSupplierNm() {
    return this.supplierNm;
  }

  public void setSupplierNm(String supplierNm) {
    this.supplierNm = supplierNm;
  }

  public Integer getSupplierNo() {
    return this.supplierNo;
  }

  public void setSupplierNo(Integer supplierNo) {
    this.supplierNo = supplierNo;
  }

}
