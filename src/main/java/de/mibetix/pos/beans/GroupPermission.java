/*
 * Holds one group_permissions row pairing a groupCd with a permissionCd under a tenantNo; unlike
 * GroupCompany and GroupBusinessunit it carries no companyNo. Accessors store and return values
 * unchanged, and unset fields are null.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table group_permissions. */
public class GroupPermission extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String groupCd;
  private String permissionCd;

  public Integer getTenantNo() {
    return this.tenantNo;
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public String getGroupCd() {
    return this.groupCd;
  }

  public void setGroupCd(String groupCd) {
    this.groupCd = groupCd;
  }

  public String getPermissionCd() {
    return this.permissionCd;
  }

  public void setPermissionCd(String permissionCd) {
    this.permissionCd = permissionCd;
  }

}
