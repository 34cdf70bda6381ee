package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.GroupCompany;

import java.io.Serializable;

/** JSON form of a GroupCompany row: an employee group assigned to a company. */
public class GJSGroupCompany implements Serializable {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer companyNo;
  private String groupCd;

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public void setCompanyNo(Integer companyNo) {
    this.companyNo = companyNo;
  }

  /** The row has no Double values, so there is no text to convert. */
  public void stringToDouble() {
  }

  public GroupCompany toGroupCompany() {
    GroupCompany groupCompany = new GroupCompany();
    groupCompany.setTenantNo(this.tenantNo);
    groupCompany.setCompanyNo(this.companyNo);
    groupCompany.setGroupCd(this.groupCd);
    return groupCompany;
  }

}
