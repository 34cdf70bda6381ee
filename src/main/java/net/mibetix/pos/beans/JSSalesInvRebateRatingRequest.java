/*
 * A request bean with three boxed fields and no checks, so a missing level, invoice id or rate
 * arrives as null.
 */
package net.mibetix.pos.beans;

/**
 * Asks to rate (level 1: store) the invoice rebate of a draft sales invoice.
 */
public class JSSalesInvRebateRatingRequest {

  private Integer level;
  private Integer salesInvId;
  /**
   * Any Double is accepted, including negative values and values above 100, because nothing here
   * limits the range.
   */
  private Double userSuppliedRebateRatePercent;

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

  public Double getUserSuppliedRebateRatePercent() {
    return this.userSuppliedRebateRatePercent;
  }

  public void setUserSuppliedRebateRatePercent(Double userSuppliedRebateRatePercent) {
    this.userSuppliedRebateRatePercent = userSuppliedRebateRatePercent;
  }

}
