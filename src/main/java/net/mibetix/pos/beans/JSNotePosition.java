/*
 * Flattens a draft sales invoice position for the client: salesInvPositionToJSNotePosition copies
 * the values, and doubleValuesToString must run afterwards to fill the three text fields, which
 * stay null until then.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.DSalesInvPosition;

import net.ixvavel.tools.DoubleUtils;

/**
 * One position of a sales note as the note's screen shows it, copied from a draft position.
 */
public class JSNotePosition {

  private Integer notePositionId;

  private Integer noteId;

  private String itemCd;

  private String itemNm;

  private Double itemPrice;

  private String itemPriceDesc;

  private String taxCd;

  private Double taxRatePercent;

  private String employeeNm;

  private Integer employeeNo;

  private Double amount;

  private String amountDesc;

  private Double positionGrossPrice;

  private String positionGrossPriceDesc;

  /**
   * The draft's position id and invoice id become notePositionId and noteId; a null position
   * throws NullPointerException at the first getter call.
   */
  public static JSNotePosition salesInvPositionToJSNotePosition(DSalesInvPosition p) {
    JSNotePosition js = new JSNotePosition();
    js.notePositionId = p.getSalesInvPositionId();
    js.noteId = p.getSalesInvId();
    js.itemCd = p.getItemCd();
    js.itemNm = p.getItemNm();
    js.itemPrice = p.getItemPrice();
    js.taxCd = p.getTaxCd();
    js.taxRatePercent = p.getTaxRatePercent();
    js.employeeNm = p.getEmployeeNm();
    js.employeeNo = p.getEmployeeNo();
    js.amount = p.getAmount();
    js.positionGrossPrice = p.getPositionGrossPrice();
    return js;
  }

  /**
   * Each null number becomes the text 0,00; taxRatePercent, also a Double, gets no text twin.
   */
  public void doubleValuesToString() {
    this.amountDesc = DoubleUtils.defaultIfNull(this.amount, "0,00");
    this.itemPriceDesc = DoubleUtils.defaultIfNull(this.itemPrice, "0,00");
    this.positionGrossPriceDesc = DoubleUtils.defaultIfNull(this.positionGrossPrice, "0,00");
  }

}
