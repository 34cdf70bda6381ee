/*
 * Keeps twelve nullable values, numbers and codes together with a deleted flag and a validity
 * range, in private fields whose accessors only read or assign them, so the bean applies no rules
 * of its own.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.taldatec.transaction.TRow;

/** Row bean of the table planet_customer_contract_conditions. */
public class PlanetCustomerContractCondition extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer contactNo;
  private Integer customerContractNo;
  private Integer companyNo;
  private String conditionCd;
  private Integer customerNo;
  /**
   * Boolean rather than boolean, so it has three states: true, false, and null when never set.
   * Unboxing null, as in if (deleted), throws NullPointerException.
   */
  private Boolean deleted;
  private Integer departmentNo;
  private Long updateCnt;
  /**
   * validFrom and validTo are independent fields: nothing here checks that validFrom comes before
   * validTo, and either may be null.
   */
  private Date validFrom;
  private Date validTo;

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

  public Integer getContactNo() {
    return this.contactNo;
  }

  public void setContactNo(Integer contactNo) {
    this.contactNo = contactNo;
  }

  public Integer getCustomerContractNo() {
    return this.customerContractNo;
  }

  public void setCustomerContractNo(Integer customerContractNo) {
    this.customerContractNo = customerContractNo;
  }

  public void setCompanyNo(Integer companyNo) {
    this.companyNo = companyNo;
  }

  public void setConditionCd(String conditionCd) {
    this.conditionCd = conditionCd;
  }

  public void setCustomerNo(Integer customerNo) {
    this.customerNo = customerNo;
  }

  public void setDeleted(Boolean deleted) {
    this.deleted = deleted;
  }

  public void setDepartmentNo(Integer departmentNo) {
    this.departmentNo = departmentNo;
  }

  public void setUpdateCnt(Long updateCnt) {
    this.updateCnt = updateCnt;
  }

  /**
   * Stores the caller's Date object itself, not a copy, so a later setTime on that object also
   * changes the value held by this bean.
   */
  public void setValidFrom(Date validFrom) {
    this.validFrom = validFrom;
  }

  public void setValidTo(Date validTo) {
    this.validTo = validTo;
  }

}
