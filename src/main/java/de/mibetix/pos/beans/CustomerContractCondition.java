/*
 * Gathers thirteen values in a mutable bean: Integer numbers and ids, two String codes, a Boolean
 * flag, a Long counter and two Date bounds, each behind a plain getter and setter. No method
 * compares the dates, tests the flag or checks any value. A caller that needs to know whether the
 * row applies on a given day must make that check itself.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.taldatec.transaction.TRow;

/** Row bean of the table customer_contract_conditions. */
public class CustomerContractCondition extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer contactNo;
  private Integer customerContractNo;
  private Integer companyNo;
  private Integer cardUsageId;
  private String conditionCd;
  /**
   * The Boolean wrapper starts as null, and code such as if (row.getDeleted()) then throws
   * NullPointerException; Boolean.TRUE.equals(row.getDeleted()) reads null as false.
   */
  private Boolean deleted;
  private Integer departmentNo;
  private String itemConditionCd;
  private Integer salesPricelistId;
  private Long updateCnt;
  /**
   * Both Date fields store the object passed in rather than a copy, and the getters return that
   * same object. Calling setTime on a returned Date therefore changes this bean as well.
   */
  private Date validFrom;
  /**
   * Nothing here keeps validTo at or after validFrom, and either bound may be null.
   */
  private Date validTo;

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

  public Integer getCustomerContractNo() {
    return this.customerContractNo;
  }

  public void setCustomerContractNo(Integer customerContractNo) {
    this.customerContractNo = customerContractNo;
  }

  public Integer getCompanyNo() {
    return this.companyNo;
  }

  public void setCompanyNo(Integer companyNo) {
    this.companyNo = companyNo;
  }

  public Integer getCardUsageId() {
    return this.cardUsageId;
  }

  public void setCardUsageId(Integer cardUsageId) {
    this.cardUsageId = cardUsageId;
  }

  public String getConditionCd() {
    return this.conditionCd;
  }

  public void setConditionCd(String conditionCd) {
    this.conditionCd = conditionCd;
  }

  public Boolean getDeleted() {
    return this.deleted;
  }

  public void setDeleted(Boolean deleted) {
    this.deleted = deleted;
  }

  public Integer getDepartmentNo() {
    return this.departmentNo;
  }

  public void setDepartmentNo(Integer departmentNo) {
    this.departmentNo = departmentNo;
  }

  public String getItemConditionCd() {
    return this.itemConditionCd;
  }

  public void setItemConditionCd(String itemConditionCd) {
    this.itemConditionCd = itemConditionCd;
  }

  public Integer getSalesPricelistId() {
    return this.salesPricelistId;
  }

  public void setSalesPricelistId(Integer salesPricelistId) {
    this.salesPricelistId = salesPricelistId;
  }

  public Long getUpdateCnt() {
    return this.updateCnt;
  }

  public void setUpdateCnt(Long updateCnt) {
    this.updateCnt = updateCnt;
  }

  public Date getValidFrom() {
    return this.validFrom;
  }

  public void setValidFrom(Date validFrom) {
    this.validFrom = validFrom;
  }

  public Date getValidTo() {
    return this.validTo;
  }

  public void setValidTo(Date validTo) {
    this.validTo = validTo;
  }

}
