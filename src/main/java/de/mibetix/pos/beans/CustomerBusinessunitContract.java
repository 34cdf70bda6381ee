/*
 * Keeps seven Integer values in a mutable bean, each behind a plain getter and setter. No method
 * checks, converts or derives anything, so whatever a setter receives, null included, is exactly
 * what the matching getter returns. The bean adds nothing to TRow beyond this field access.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table customer_businessunit_contracts. */
public class CustomerBusinessunitContract extends TRow {

  /**
   * Java serialization compares this value when it reads an instance back, so changing it makes
   * instances written under the old value unreadable.
   */
  private static final long serialVersionUID = 1L;

  /**
   * These are Integer, not int, so each starts as null on a new instance, and unboxing a null one
   * into an int throws NullPointerException.
   */
  private Integer tenantNo;
  private Integer contactNo;
  private Integer companyNo;
  private Integer departmentNo;
  private Integer businessunitNo;
  private Integer customerNo;
  private Integer customerContractNo;

  public Integer getTenantNo() {
    return this.tenantNo;
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public Integer getContactNo() {
    return this.contactNo;
  }

  public void setContactNo(Integer contactNo) {
    this.contactNo = contactNo;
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

  public Integer getBusinessunitNo() {
    return this.businessunitNo;
  }

  public void setBusinessunitNo(Integer businessunitNo) {
    this.businessunitNo = businessunitNo;
  }

  public Integer getCustomerNo() {
    return this.customerNo;
  }

  public void setCustomerNo(Integer customerNo) {
    this.customerNo = customerNo;
  }

  public Integer getCustomerContractNo() {
    return this.customerContractNo;
  }

  public void setCustomerContractNo(Integer customerContractNo) {
    this.customerContractNo = customerContractNo;
  }

}
