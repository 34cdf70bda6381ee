/*
 * Holds the employee, terminal and drawer of a JSON session as plain properties without checks;
 * each field is a wrapper type or a string, so it stays null until set.
 */
package net.rl.obj.json.transaction;

import java.io.Serializable;

/**
 * Who works where: made by the JSON login and found again by its session hash.
 */
public class Session implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * AuditLog writes this value as the employee number of an audit entry.
   */
  private Integer employeeId;

  private String employeeNm;

  private String terminalCd;

  private Integer drawerNo;

  public Integer getEmployeeId() {
    return this.employeeId;
  }

  public void setEmployeeId(Integer employeeId) {
    this.employeeId = employeeId;
  }

  public String getEmployeeNm() {
    return this.employeeNm;
  }

  public void setEmployeeNm(String employeeNm) {
    this.employeeNm = employeeNm;
  }

  public String getTerminalCd() {
    return this.terminalCd;
  }

  public void setTerminalCd(String terminalCd) {
    this.terminalCd = terminalCd;
  }

  public Integer getDrawerNo() {
    return this.drawerNo;
  }

  public void setDrawerNo(Integer drawerNo) {
    this.drawerNo = drawerNo;
  }

}
