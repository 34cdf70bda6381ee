package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.GroupBusinessunit;

import java.io.Serializable;

/** JSON form of a GroupBusinessunit row: an employee group assigned to a business unit. */
public class GJSGroupBusinessunit implements Serializable {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer companyNo;
  private Integer departmentNo;
  private Integer businessunitNo;
  private String groupCd;

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public void setCompanyNo(Integer companyNo) {
    this.companyNo = companyNo;
  }

  public void setDepartmentNo(Integer departmentNo) {
    this.departmentNo = departmentNo;
  }

  public void setBusinessunitNo(Integer businessunitNo) {
    this.businessunitNo = businessunitNo;
  }

  /** The row has no Double values, so there is no text to convert. */
  public void stringToDouble() {
  }

  public GroupBusinessunit toGroupBusinessunit() {
    GroupBusinessunit groupBusinessunit = new GroupBusinessunit();
    groupBusinessunit.setTenantNo(this.tenantNo);
    groupBusinessunit.setCompanyNo(this.companyNo);
    groupBusinessunit.setDepartmentNo(this.departmentNo);
    groupBusinessunit.setBusinessunitNo(this.businessunitNo);
    groupBusinessunit.setGroupCd(this.groupCd);
    return groupBusinessunit;
  }

}
