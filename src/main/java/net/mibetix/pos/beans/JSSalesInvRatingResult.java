/*
 * A response bean with no logic. Unlike the position result, it creates no list up front, so
 * availableCccs and salesInv stay null until they are set.
 */
package net.mibetix.pos.beans;

import java.util.Vector;

/**
 * The rated draft sales invoice, or why it could not be made (messageCd, the conditions to choose from).
 */
public class JSSalesInvRatingResult {

  /**
   * Boxed, so null is possible beside true and false.
   */
  private Boolean okay;
  private Integer level;
  private String messageCd;
  /**
   * Returned and stored as the same Vector object, not a copy, so a caller that changes the list
   * changes this result.
   */
  private Vector<JSCustomerContractCondition> availableCccs;
  private JSNote salesInv;

  public Boolean getOkay() {
    return this.okay;
  }

  public void setOkay(Boolean okay) {
    this.okay = okay;
  }

  public Integer getLevel() {
    return this.level;
  }

  public void setLevel(Integer level) {
    this.level = level;
  }

  public String getMessageCd() {
    return this.messageCd;
  }

  public void setMessageCd(String messageCd) {
    this.messageCd = messageCd;
  }

  public Vector<JSCustomerContractCondition> getAvailableCccs() {
    return this.availableCccs;
  }

  public void setAvailableCccs(Vector<JSCustomerContractCondition> availableCccs) {
    this.availableCccs = availableCccs;
  }

  public JSNote getSalesInv() {
    return this.salesInv;
  }

  public void setSalesInv(JSNote salesInv) {
    this.salesInv = salesInv;
  }

}
