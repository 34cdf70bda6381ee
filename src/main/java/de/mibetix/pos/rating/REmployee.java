/*
 * Pairs an employee row with its contracts ordered by date; AbstractPosRater fills these while
 * loading and scans them in getEmployeeLookup.
 */
package de.mibetix.pos.rating;

import de.mibetix.pos.beans.Employee;
import de.mibetix.pos.beans.EmployeeContract;

import java.util.Date;
import java.util.TreeMap;

/**
 * An employee with the contracts of this business unit, by valid-from date.
 */
public class REmployee {

  private final Employee employee;

  /**
   * Keyed by valid-from, so of two contracts starting on one day only the last one loaded stays.
   */
  private final TreeMap<Date, EmployeeContract> employeeContracts = new TreeMap<Date, EmployeeContract>();

  public REmployee(Employee employee) {
    this.employee = employee;
  }

  public Employee getEmployee() {
    return this.employee;
  }

  public TreeMap<Date, EmployeeContract> getEmployeeContracts() {
    return this.employeeContracts;
  }

}
