/*
 * Builds the client view of an item in two steps: toJsItem copies the stored item's own fields,
 * then callers attach suppliers and purchase prices one at a time through the add methods. The two
 * lists start empty and no member here replaces them, so an item with nothing added still carries
 * empty lists, not null.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.Item;

import java.util.Vector;

/**
 * An item as the item search and the item form show it, with its suppliers and its suppliers'
 * purchase prices.
 */
public class JSItem {

  private Integer tenantNo;

  private Integer companyNo;

  private Integer departmentNo;

  private String itemCd;

  private String itemNm;

  private String itemEan;

  private String itemEan2;

  private String itemGroupCd;

  private Boolean stockable;

  private Boolean unselectable;

  private Vector<JSItemSupplier> suppliers = new Vector<JSItemSupplier>();

  private Vector<JSPurchaseItemPrice> purchaseItemPrices = new Vector<JSPurchaseItemPrice>();

  /**
   * Only the item's own fields are copied, and the supplier and price lists stay empty here; a
   * null item throws NullPointerException at the first getter call.
   */
  public static JSItem toJsItem(Item item) {
    JSItem js = new JSItem();
    js.tenantNo = item.getTenantNo();
    js.companyNo = item.getCompanyNo();
    js.departmentNo = item.getDepartmentNo();
    js.itemCd = item.getItemCd();
    js.itemNm = item.getItemNm();
    js.itemEan = item.getItemEan();
    js.itemEan2 = item.getItemEan2();
    js.itemGroupCd = item.getItemGroupCd();
    js.stockable = item.getStockable();
    js.unselectable = item.getUnselectable();
    return js;
  }

  public String getItemCd() {
    return this.itemCd;
  }

  /**
   * No duplicate check: the same supplier added twice is listed twice.
   */
  public void addSupplier(JSItemSupplier supplier) {
    this.suppliers.add(supplier);
  }

  public void addPurchaseItemPrice(JSPurchaseItemPrice price) {
    this.purchaseItemPrices.add(price);
  }

}
