package net.mibetix.pos.beans;

import java.util.Date;
import java.util.Vector;

/**
 * The revenue dashboard of one day for one employee type: one element per business unit or
 * employee.
 */
public class JSDashboardResult {

  private Date date;

  private Integer employeeType;

  private Vector<JSDashboardData> dashboardElements = new Vector<JSDashboardData>();

  public void setDate(Date date) {
    this.date = date;
  }

  public void setEmployeeType(Integer employeeType) {
    this.employeeType = employeeType;
  }

  public void addDashboardElement(JSDashboardData element) {
    this.dashboardElements.add(element);
  }

}
