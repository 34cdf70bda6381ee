/*
 * Holds tenantNo, companyNo, departmentNo and stockNo with getters and setters, and a stockNm that
 * can only be read, as nullable fields of a TRow subclass.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table stocks. */
public class Stock extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer companyNo;
  private Integer departmentNo;
  /**
   * Same name and type as the stockNo field of SalesDln and StockDln.
   */
  private Integer stockNo;
  private String stockNm;

  public Integer getTenantNo() {
    return this.tenantNo;
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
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

  public Integer getStockNo() {
    return this.stockNo;
  }

  public void setStockNo(Integer stockNo) {
    this.stockNo = stockNo;
  }

  /**
   * No setter exists for stockNm, so code using this class cannot change the name.
   */
  public String getStockNm() {
    return this.stockNm;
  }

}
