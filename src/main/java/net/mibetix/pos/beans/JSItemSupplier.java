/*
 * Pairs an item code with a supplier number; with no setters, toJsItemSupplier is the only member
 * that fills them.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.ItemSupplier;

/**
 * One supplier of an item.
 */
public class JSItemSupplier {

  private String itemCd;

  private Integer supplierNo;

  public static JSItemSupplier toJsItemSupplier(ItemSupplier itemSupplier) {
    JSItemSupplier js = new JSItemSupplier();
    js.itemCd = itemSupplier.getItemCd();
    js.supplierNo = itemSupplier.getSupplierNo();
    return js;
  }

}
