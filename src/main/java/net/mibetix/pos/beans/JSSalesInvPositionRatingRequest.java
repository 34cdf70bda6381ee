/*
 * A plain request bean: each field is a boxed wrapper with no default, so any field the client
 * leaves out stays null, and every getter hands back the stored object itself.
 */
package net.mibetix.pos.beans;

import java.util.Vector;

/**
 * Asks to rate one position of a draft sales invoice: level -1 deletes it, 0 rates, 1 rates and stores, 2 loads the stored values first.
 */
public class JSSalesInvPositionRatingRequest {

  /**
   * Only the values -1, 0, 1 and 2 have a meaning given in the class comment, and nothing here
   * checks the range.
   */
  private Integer level;
  private Integer salesInvId;
  private Integer salesInvPositionId;
  private String itemCd;
  private Double amount;
  private Integer employeeNo;
  /**
   * The setter keeps the caller's Vector and the getter returns that same Vector, so a change made
   * through either one reaches the request.
   */
  private Vector<Integer> operatingEmployees;
  /**
   * Kept apart from posRebatePrice. In VRDSalesInv.calculate the percent rebate comes off first
   * and the price rebate after it, so amount 2 at 10.00 with 10 percent and 3.00 gives 20.00, then
   * 18.00, then 15.00.
   */
  private Double posRebatePercent;
  private Double posRebatePrice;
  private Double specialGrossPrice;

  public Integer getLevel() {
    return this.level;
  }

  public void setLevel(Integer level) {
    this.level = level;
  }

  public Integer getSalesInvId() {
    return this.salesInvId;
  }

  public void setSalesInvId(Integer salesInvId) {
    this.salesInvId = salesInvId;
  }

  public Integer getSalesInvPositionId() {
    return this.salesInvPositionId;
  }

  public void setSalesInvPositionId(Integer salesInvPositionId) {
    this.salesInvPositionId = salesInvPositionId;
  }

  public String getItemCd() {
    return this.itemCd;
  }

  public void setItemCd(String itemCd) {
    this.itemCd = itemCd;
  }

  public Double getAmount() {
    return this.amount;
  }

  public void setAmount(Double amount) {
    this.amount = amount;
  }

  public Integer getEmployeeNo() {
    return this.employeeNo;
  }

  public void setEmployeeNo(Integer employeeNo) {
    this.employeeNo = employeeNo;
  }

  public Vector<Integer> getOperatingEmployees() {
    return this.operatingEmployees;
  }

  public void setOperatingEmployees(Vector<Integer> operatingEmployees) {
    this.operatingEmployees = operatingEmployees;
  }

  public Double getPosRebatePercent() {
    return this.posRebatePercent;
  }

  public void setPosRebatePercent(Double posRebatePercent) {
    this.posRebatePercent = posRebatePercent;
  }

  public Double getPosRebatePrice() {
    return this.posRebatePrice;
  }

  public void setPosRebatePrice(Double posRebatePrice) {
    this.posRebatePrice = posRebatePrice;
  }

  public Double getSpecialGrossPrice() {
    return this.specialGrossPrice;
  }

  public void setSpecialGrossPrice(Double specialGrossPrice) {
    this.specialGrossPrice = specialGrossPrice;
  }

}
