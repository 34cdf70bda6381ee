package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.GroupPermission;

import java.io.Serializable;

/** JSON form of a GroupPermission row: a permission code granted to an employee group. */
public class GJSGroupPermission implements Serializable {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String groupCd;
  private String permissionCd;

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  /** The row has no Double values, so there is no text to convert. */
  public void stringToDouble() {
  }

  public GroupPermission toGroupPermission() {
    GroupPermission groupPermission = new GroupPermission();
    groupPermission.setTenantNo(this.tenantNo);
    groupPermission.setGroupCd(this.groupCd);
    groupPermission.setPermissionCd(this.permissionCd);
    return groupPermission;
  }

}
