/*
 * Collects one session total: the caller sets id, type and amount, adds the elements one by one
 * and calls doubleToString to fill amountDesc. The amount is never summed from the elements, since
 * addElement leaves it alone.
 */
package net.mibetix.pos.beans;

import java.util.Vector;

import net.ixvavel.tools.DoubleUtils;

/**
 * One total of a POS session with the documents or payments behind it.
 */
public class JSPosSessionDetail {

  private Integer posSessionId;

  private Integer detailType;

  private Double amount;

  private String amountDesc;

  private Vector<JSPosSessionDetailElement> elements = new Vector<JSPosSessionDetailElement>();

  public void setPosSessionId(Integer posSessionId) {
    this.posSessionId = posSessionId;
  }

  public void setDetailType(Integer detailType) {
    this.detailType = detailType;
  }

  public void setAmount(Double amount) {
    this.amount = amount;
  }

  public void addElement(JSPosSessionDetailElement element) {
    this.elements.add(element);
  }

  /**
   * A null amount gives the text 0,00.
   */
  public void doubleToString() {
    this.amountDesc = DoubleUtils.defaultIfNull(this.amount, "0,00");
  }

}
