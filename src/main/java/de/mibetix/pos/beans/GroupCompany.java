/*
 * Holds one group_companies row: a groupCd with tenantNo and companyNo, the fields of
 * GroupBusinessunit without departmentNo and businessunitNo. Accessors pass values through
 * unchecked, and unset fields are null.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table group_companies. */
public class GroupCompany extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer companyNo;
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

  public String getGroupCd() {
    return this.groupCd;
  }

  public void setGroupCd(String groupCd) {
    this.groupCd = groupCd;
  }

}
