package net.mibetix.pos.beans;

/**
 * Asks for the rating of a draft sales invoice: a new one for the customer when salesInvId is null.
 */
public class JSSalesInvRatingRequest {

  private Integer salesInvId;
  private Integer customerNo;
  private Integer level;

  public Integer getSalesInvId() {
    return this.salesInvId;
  }

  public void setSalesInvId(Integer salesInvId) {
    this.salesInvId = salesInvId;
  }

  public Integer getCustomerNo() {
    return this.customerNo;
  }

  public void setCustomerNo(Integer customerNo) {
    this.customerNo = customerNo;
  }

  public Integer getLevel() {
    return this.level;
  }

  public void setLevel(Integer level) {
    this.level = level;
  }

}
