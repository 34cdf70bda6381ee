/*
 * Carries five Integer numbers, one String name and one Long counter in a mutable bean with a
 * plain getter and setter for each. Nothing is validated or derived, and every value passes
 * through unchanged, null included.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table customer_contracts. */
public class CustomerContract extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer contactNo;
  private Integer companyNo;
  private Integer customerNo;
  private Integer customerContractNo;
  /**
   * This is the row's only text field, and null or empty strings are stored as given.
   */
  private String customerContractNm;
  /**
   * It is Long, not long, so the counter is null until set; the class never increments it, and
   * only the setter changes it.
   */
  private Long updateCnt;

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

  public String getCustomerContractNm() {
    return this.customerContractNm;
  }

  public void setCustomerContractNm(String customerContractNm) {
    this.customerContractNm = customerContractNm;
  }

  public Long getUpdateCnt() {
    return this.updateCnt;
  }

  public void setUpdateCnt(Long updateCnt) {
    this.updateCnt = updateCnt;
  }

}
