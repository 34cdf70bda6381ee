/*
 * Holds one employees row keyed by tenantNo, companyNo and employeeNo, with nick name, name and
 * employeeNo2 read through getters. All fields are boxed or String and start as null.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table employees. */
public class Employee extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer companyNo;
  private Integer employeeNo;
  private String employeeNickNm;
  private String employeeNm;
  /**
   * A separate Integer from employeeNo; nothing in the class copies one into the other, so the two
   * can differ or either can be null.
   */
  private Integer employeeNo2;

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

  public Integer getEmployeeNo() {
    return this.employeeNo;
  }

  public void setEmployeeNo(Integer employeeNo) {
    this.employeeNo = employeeNo;
  }

  public String getEmployeeNickNm() {
    return this.employeeNickNm;
  }

  public String getEmployeeNm() {
    return this.employeeNm;
  }

  public Integer getEmployeeNo2() {
    return this.employeeNo2;
  }

}
