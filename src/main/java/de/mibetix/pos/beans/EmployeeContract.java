/*
 * Holds one employee_contracts row: the company, department, business unit and employee it belongs
 * to, the dates it is valid between, planned working time and revenue targets. Every field has a
 * getter and setter that pass values straight through, and unset fields read as null.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.taldatec.transaction.TRow;

/** Row bean of the table employee_contracts. */
public class EmployeeContract extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer companyNo;
  private Integer departmentNo;
  private Integer businessunitNo;
  private Integer employeeNo;
  /**
   * validFrom and validTo are set independently and never compared here, so a row can hold validTo
   * before validFrom or a null bound; code testing a date against the range must handle both.
   */
  private Date validFrom;
  private String employeeCd;
  private String insuranceCd;
  /**
   * Double values, so fractional counts such as 21.5 days or 38.5 hours are kept as given; no
   * range is enforced.
   */
  private Double planedMonthWorkingDays;
  private Double planedWeekWorkingHours;
  private Integer professionNo;
  private Double targetRevenueProduct;
  /**
   * Product and service targets are separate Doubles; adding them needs both non-null, since
   * unboxing a null Double in arithmetic throws NullPointerException.
   */
  private Double targetRevenueService;
  private Date validTo;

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

  public Integer getBusinessunitNo() {
    return this.businessunitNo;
  }

  public void setBusinessunitNo(Integer businessunitNo) {
    this.businessunitNo = businessunitNo;
  }

  public Integer getEmployeeNo() {
    return this.employeeNo;
  }

  public void setEmployeeNo(Integer employeeNo) {
    this.employeeNo = employeeNo;
  }

  public Date getValidFrom() {
    return this.validFrom;
  }

  public void setValidFrom(Date validFrom) {
    this.validFrom = validFrom;
  }

  public String getEmployeeCd() {
    return this.employeeCd;
  }

  public void setEmployeeCd(String employeeCd) {
    this.employeeCd = employeeCd;
  }

  public String getInsuranceCd() {
    return this.insuranceCd;
  }

  public void setInsuranceCd(String insuranceCd) {
    this.insuranceCd = insuranceCd;
  }

  public Double getPlanedMonthWorkingDays() {
    return this.planedMonthWorkingDays;
  }

  public void setPlanedMonthWorkingDays(Double planedMonthWorkingDays) {
    this.planedMonthWorkingDays = planedMonthWorkingDays;
  }

  public Double getPlanedWeekWorkingHours() {
    return this.planedWeekWorkingHours;
  }

  public void setPlanedWeekWorkingHours(Double planedWeekWorkingHours) {
    this.planedWeekWorkingHours = planedWeekWorkingHours;
  }

  public Integer getProfessionNo() {
    return this.professionNo;
  }

  public void setProfessionNo(Integer professionNo) {
    this.professionNo = professionNo;
  }

  public Double getTargetRevenueProduct() {
    return this.targetRevenueProduct;
  }

  public void setTargetRevenueProduct(Double targetRevenueProduct) {
    this.targetRevenueProduct = targetRevenueProduct;
  }

  public Double getTargetRevenueService() {
    return this.targetRevenueService;
  }

  public void setTargetRevenueService(Double targetRevenueService) {
    this.targetRevenueService = targetRevenueService;
  }

  /**
   * Returns the stored Date itself, not a copy, so modifying it changes this contract's end date.
   */
  public Date getValidTo() {
    return this.validTo;
  }

  public void setValidTo(Date validTo) {
    this.validTo = validTo;
  }

}
