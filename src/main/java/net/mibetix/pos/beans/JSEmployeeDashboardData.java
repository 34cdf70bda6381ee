/*
 * Holds one employee's number, name and two revenue targets, with a getter and setter per field
 * and no logic of its own; every field is boxed, so a field left unset reads null.
 */
package net.mibetix.pos.beans;

/**
 * An employee of the dashboard with the revenue targets of the contract valid at the day.
 */
public class JSEmployeeDashboardData {

  private Integer employeeNo;
  private String employeeNm;
  /**
   * Null when not set; nothing here turns it into 0, while JSDashboardData.setIcon counts a
   * missing value as 0.
   */
  private Double targetRevenueProduct;
  private Double targetRevenueService;

  public Integer getEmployeeNo() {
    return this.employeeNo;
  }

  public void setEmployeeNo(Integer employeeNo) {
    this.employeeNo = employeeNo;
  }

  public String getEmployeeNm() {
    return this.employeeNm;
  }

  public void setEmployeeNm(String employeeNm) {
    this.employeeNm = employeeNm;
  }

  public Double getTargetRevenueProduct() {
    return this.targetRevenueProduct;
  }

  public void setTargetRevenueProduct(Double targetRevenueProduct) {
    this.targetRevenueProduct = targetRevenueProduct;
  }

  public Double getTargetRevenueService() {
    return this.targetRevenueService;
  }

  public void setTargetRevenueService(Double targetRevenueService) {
    this.targetRevenueService = targetRevenueService;
  }

}
