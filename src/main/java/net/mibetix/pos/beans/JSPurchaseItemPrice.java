package net.mibetix.pos.beans;

import de.mibetix.pos.beans.PurchaseItemPrice;

import net.ixvavel.tools.DoubleUtils;

/**
 * The price at which one supplier sells an item, as a number and as German text.
 */
public class JSPurchaseItemPrice {

  private String itemCd;

  private Integer supplierNo;

  private Double purchasePrice;

  private String purchasePriceDesc;

  public static JSPurchaseItemPrice toJSPurchaseItemPrice(PurchaseItemPrice price) {
    JSPurchaseItemPrice js = new JSPurchaseItemPrice();
    js.itemCd = price.getItemCd();
    js.supplierNo = price.getSupplierNo();
    js.purchasePrice = price.getPurchasePrice();
    js.purchasePriceDesc = DoubleUtils.defaultIfNull(price.getPurchasePrice(), "0,00");
    return js;
  }

}
