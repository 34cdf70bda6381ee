/*
 * Holds where a worker runs as a Serializable bean with no logic; every value starts as null and
 * changes only through its setter.
 */
package de.mibetix.pos.db.beans;

import java.io.Serializable;

/** Where a worker runs: tenant, point of sale, company, department and business unit. */
public class PosContext implements Serializable {

  /**
   * Kept fixed so serialized contexts stay compatible; changing it breaks reading instances
   * serialized earlier.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Wrapper types, so an unset number reads as null rather than zero.
   */
  private Integer tenantNo;
  private String posCd;
  private Integer companyNo;
  private Integer departmentNo;
  private Integer businessunitNo;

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

  public void setBusinessunitNo(Integer businessunitNo) {
    this.businessunitNo = businessunitNo;
  }

}
