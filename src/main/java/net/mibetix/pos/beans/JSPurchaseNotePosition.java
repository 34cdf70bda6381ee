/*
 * Copies a draft purchase invoice position into a flat client form:
 * purchaseInvPositionToJSPurchaseNotePosition takes nine fields over, and doubleValuesToString,
 * which JSPurchaseNote.convertAllDoubleToString calls, fills the three text fields afterwards.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.DPurchaseInvPosition;

import net.ixvavel.tools.DoubleUtils;

/**
 * One position of a draft purchase note as the web client shows it; each amount has a text twin.
 */
public class JSPurchaseNotePosition {

  private Integer purchaseInvPositionId;

  private String itemCd;

  private String itemNm;

  private Double amount;

  private String amountDesc;

  private Double positionGrossPrice;

  private String positionGrossPriceDesc;

  private Double positionNetPrice;

  private String positionNetPriceDesc;

  private String taxCd;

  private String simpleAcctCd;

  private String remarks;

  /**
   * Only the values are copied; the three text fields stay null until doubleValuesToString runs,
   * and a null position throws NullPointerException.
   */
  public static JSPurchaseNotePosition purchaseInvPositionToJSPurchaseNotePosition(DPurchaseInvPosition p) {
    JSPurchaseNotePosition js = new JSPurchaseNotePosition();
    js.purchaseInvPositionId = p.getPurchaseInvPositionId();
    js.itemCd = p.getItemCd();
    js.itemNm = p.getItemNm();
    js.amount = p.getAmount();
    js.positionGrossPrice = p.getPositionGrossPrice();
    js.positionNetPrice = p.getPositionNetPrice();
    js.taxCd = p.getTaxCd();
    js.simpleAcctCd = p.getSimpleAcctCd();
    js.remarks = p.getRemarks();
    return js;
  }

  /** fills the text twins of the amounts */
  public void doubleValuesToString() {
    // Each null number becomes the text 0,00, so a position without a net price still shows a text
    // for it.
    this.amountDesc = DoubleUtils.defaultIfNull(this.amount, "0,00");
    this.positionGrossPriceDesc = DoubleUtils.defaultIfNull(this.positionGrossPrice, "0,00");
    this.positionNetPriceDesc = DoubleUtils.defaultIfNull(this.positionNetPrice, "0,00");
  }

}
