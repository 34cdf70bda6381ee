package de.mibetix.pos.rating;

import de.mibetix.pos.beans.Employee;
import de.mibetix.pos.beans.EmployeeContract;
import de.mibetix.pos.beans.SalesItemProfession;

/**
 * An operating employee offered for a position: the employee, the contract valid at the price
 * date and the sales item profession that prices the work (null when none applies).
 */
public class SREmployee {

  private final Employee employee;

  private final EmployeeContract employeeContract;

  private final SalesItemProfession salesItemProfession;

  public SREmployee(Employee employee, EmployeeContract employeeContract, SalesItemProfession salesItemProfession) {
    this.employee = employee;
    this.employeeContract = employeeContract;
    this.salesItemProfession = salesItemProfession;
  }

  public Employee getEmployee() {
    return this.employee;
  }

  public EmployeeContract getEmployeeContract() {
    return this.employeeContract;
  }

  public SalesItemProfession getSalesItemProfession() {
    return this.salesItemProfession;
  }

  @Override
  public String toString() {
    return this.employee.getEmployeeNo() + " " + this.employee.getEmployeeNm() + " (profession "
        + this.employeeContract.getProfessionNo() + ", item profession "
        + (this.salesItemProfession == null ? null : this.salesItemProfession.getItemProfessionNo()) + ")";
  }

}
