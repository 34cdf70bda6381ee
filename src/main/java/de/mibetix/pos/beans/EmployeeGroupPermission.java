package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table employee_group_permissions: a permission of an employee group. */
public class EmployeeGroupPermission extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer companyNo;
  private String groupCd;
  private String permissionCd;

}
