/*
 * Holds one group_businessunits row: a groupCd together with tenantNo, companyNo, departmentNo and
 * businessunitNo. Each accessor stores or returns its value unchanged, with no validation, so any
 * of the five can be null.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table group_businessunits. */
public class GroupBusinessunit extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer companyNo;
  private Integer departmentNo;
  private Integer businessunitNo;
  /**
   * A String code; comparisons must use equals, since two equal codes can be different String
   * objects.
   */
  private String groupCd;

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

  public String getGroupCd() {
    return this.groupCd;
  }

  public void setGroupCd(String groupCd) {
    this.groupCd = groupCd;
  }

}
