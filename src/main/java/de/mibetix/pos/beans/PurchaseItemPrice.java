/*
 * Carries tenantNo, companyNo, departmentNo and itemCd as settable nullable fields of a TRow
 * subclass, with supplierNo and purchasePrice exposed through getters only. Every value is stored
 * and returned unchanged, with no checks.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table purchase_item_prices. */
public class PurchaseItemPrice extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer companyNo;
  private Integer departmentNo;
  private String itemCd;
  private Integer supplierNo;
  private Double purchasePrice;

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

  public String getItemCd() {
    return this.itemCd;
  }

  public void setItemCd(String itemCd) {
    this.itemCd = itemCd;
  }

  public Integer getSupplierNo() {
    return this.supplierNo;
  }

  /**
   * Returns null while no price is held; unboxing that into a double throws NullPointerException,
   * so callers must check first.
   */
  public Double getPurchasePrice() {
    return this.purchasePrice;
  }

}
