/*
 * Holds the same field set as SalesDln, with the id and timestamp named stockDlnId and stockDlnTs:
 * tenantNo, posCd, the id, businessunitNo, companyNo, departmentNo, a timestamp and stockNo, as
 * nullable fields of a TRow subclass. Unlike SalesDln, it declares no getter for companyNo, so
 * that value can be set but not read through this class.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.taldatec.transaction.TRow;

/** Row bean of the table stock_dlns. */
public class StockDln extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer stockDlnId;
  private Integer businessunitNo;
  private Integer companyNo;
  private Integer departmentNo;
  private Date stockDlnTs;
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

  public Integer getStockDlnId() {
    return this.stockDlnId;
  }

  public void setStockDlnId(Integer stockDlnId) {
    this.stockDlnId = stockDlnId;
  }

  public Integer getBusinessunitNo() {
    return this.businessunitNo;
  }

  public void setBusinessunitNo(Integer businessunitNo) {
    this.businessunitNo = businessunitNo;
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
   * Returns the stored Date object, not a copy, so changes made through the result alter this
   * bean.
   */
  public Date getStockDlnTs() {
    return this.stockDlnTs;
  }

  /**
   * Keeps the given Date by reference.
   */
  public void setStockDlnTs(Date stockDlnTs) {
    this.stockDlnTs = stockDlnTs;
  }

  public Integer getStockNo() {
    return this.stockNo;
  }

  public void setStockNo(Integer stockNo) {
    this.stockNo = stockNo;
  }

}
