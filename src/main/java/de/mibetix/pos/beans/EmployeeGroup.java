package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table employee_groups: a group of employees of a company. */
public class EmployeeGroup extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer companyNo;
  private String groupCd;
  private String groupNm;

  public String getGroupNm() {
    return this.groupNm;
  }

}
