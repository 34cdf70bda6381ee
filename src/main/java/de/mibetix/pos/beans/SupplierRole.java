/*
 * Holds tenantNo, companyNo, contactNo and supplierNo as nullable fields of a TRow subclass, each
 * with a getter and a setter that store and return values unchanged.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table supplier_roles. */
public class SupplierRole extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer companyNo;
  private Integer contactNo;
  /**
   * Same name and type as supplierNo in PurchaseItemPrice, and contactNo matches the field of that
   * name in SalesCreditBalance.
   */
  private Integer supplierNo;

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

  public Integer getContactNo() {
    return this.contactNo;
  }

  public void setContactNo(Integer contactNo) {
    this.contactNo = contactNo;
  }

  public Integer getSupplierNo() {
    return this.supplierNo;
  }

  public void setSupplierNo(Integer supplierNo) {
    this.supplierNo = supplierNo;
  }

}
