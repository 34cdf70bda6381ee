/*
 * A response bean that carries one rated position back, with flags for what the user must still
 * supply and the employee choices to offer. The three Vectors start empty, so the add methods can
 * be called on a new instance right away. The boxed scalars start null until they are set.
 */
package net.mibetix.pos.beans;

import java.util.Vector;

import net.ixvavel.common.beans.LookupData;

/**
 * The rated sales position: its values, the employees to choose from and what is still required.
 */
public class JSSalesInvPositionRatingResult {

  private Integer level;
  private Boolean okayable;
  private Boolean stored;
  private Double amount;
  private Double positionTotalGrossPrice;
  /**
   * The four ...Required flags are independent Booleans that each start null, so null is a third
   * state beside true and false.
   */
  private Boolean specialGrossPriceRequired;
  private Boolean amountRequired;
  private Boolean employeeRequired;
  private Boolean operatingEmployeeRequired;
  /**
   * Set independently of the employees list, and nothing in this class ties the two together.
   */
  private Integer selectedEmployeeNo;
  private Vector<LookupData> employees = new Vector<LookupData>();
  private Vector<LookupData> operatingEmployees = new Vector<LookupData>();
  /**
   * Holds plain numbers while operatingEmployees holds LookupData entries. The two lists are
   * filled by separate add methods and are not kept in step.
   */
  private Vector<Integer> selectedOperatingEmployeeNos = new Vector<Integer>();
  private JSNotePosition notePosition;

  public Integer getLevel() {
    return this.level;
  }

  public void setLevel(Integer level) {
    this.level = level;
  }

  public Boolean getOkayable() {
    return this.okayable;
  }

  public void setOkayable(Boolean okayable) {
    this.okayable = okayable;
  }

  public Boolean getStored() {
    return this.stored;
  }

  public void setStored(Boolean stored) {
    this.stored = stored;
  }

  public Double getAmount() {
    return this.amount;
  }

  public void setAmount(Double amount) {
    this.amount = amount;
  }

  public Double getPositionTotalGrossPrice() {
    return this.positionTotalGrossPrice;
  }

  public void setPositionTotalGrossPrice(Double positionTotalGrossPrice) {
    this.positionTotalGrossPrice = positionTotalGrossPrice;
  }

  public Boolean getSpecialGrossPriceRequired() {
    return this.specialGrossPriceRequired;
  }

  public void setSpecialGrossPriceRequired(Boolean specialGrossPriceRequired) {
    this.specialGrossPriceRequired = specialGrossPriceRequired;
  }

  public Boolean getAmountRequired() {
    return this.amountRequired;
  }

  public void setAmountRequired(Boolean amountRequired) {
    this.amountRequired = amountRequired;
  }

  public Boolean getEmployeeRequired() {
    return this.employeeRequired;
  }

  public void setEmployeeRequired(Boolean employeeRequired) {
    this.employeeRequired = employeeRequired;
  }

  public Boolean getOperatingEmployeeRequired() {
    return this.operatingEmployeeRequired;
  }

  public void setOperatingEmployeeRequired(Boolean operatingEmployeeRequired) {
    this.operatingEmployeeRequired = operatingEmployeeRequired;
  }

  public Integer getSelectedEmployeeNo() {
    return this.selectedEmployeeNo;
  }

  public void setSelectedEmployeeNo(Integer selectedEmployeeNo) {
    this.selectedEmployeeNo = selectedEmployeeNo;
  }

  public Vector<LookupData> getEmployees() {
    return this.employees;
  }

  /**
   * Replaces the list wholesale. Passing null makes a later addEmployee throw
   * NullPointerException, because that method adds to the field directly.
   */
  public void setEmployees(Vector<LookupData> employees) {
    this.employees = employees;
  }

  public Vector<LookupData> getOperatingEmployees() {
    return this.operatingEmployees;
  }

  public void setOperatingEmployees(Vector<LookupData> operatingEmployees) {
    this.operatingEmployees = operatingEmployees;
  }

  public Vector<Integer> getSelectedOperatingEmployeeNos() {
    return this.selectedOperatingEmployeeNos;
  }

  public void setSelectedOperatingEmployeeNos(Vector<Integer> selectedOperatingEmployeeNos) {
    this.selectedOperatingEmployeeNos = selectedOperatingEmployeeNos;
  }

  public JSNotePosition getNotePosition() {
    return this.notePosition;
  }

  public void setNotePosition(JSNotePosition notePosition) {
    this.notePosition = notePosition;
  }

  /**
   * Appends to the end of the current list with no check for duplicates or null, so calling it
   * twice with the same entry lists that entry twice.
   */
  public void addEmployee(LookupData employee) {
    this.employees.add(employee);
  }

  public void addOperatingEmployee(LookupData operatingEmployee) {
    this.operatingEmployees.add(operatingEmployee);
  }

  /**
   * Same rule as addEmployee: a plain append, and the order of calls is the order kept.
   */
  public void addSelectedOperatingEmployeeNo(Integer employeeNo) {
    this.selectedOperatingEmployeeNos.add(employeeNo);
  }

}
