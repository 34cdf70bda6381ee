/*
 * Wraps one price row of a sales price list, read by AbstractPosRater for an item's list price and
 * special flag.
 */
package de.mibetix.pos.rating;

import de.mibetix.pos.beans.SalesItemPrice;

/**
 * One price of a price list.
 */
public class RSalesItemPrice {

  private final SalesItemPrice salesItemPrice;

  public RSalesItemPrice(SalesItemPrice salesItemPrice) {
    this.salesItemPrice = salesItemPrice;
  }

  public SalesItemPrice getSalesItemPrice() {
    return this.salesItemPrice;
  }

  /**
   * Gives item code, item profession number and gross price, adding " special" only for
   * Boolean.TRUE; a null flag reads as not special.
   */
  @Override
  public String toString() {
    return this.salesItemPrice.getItemCd() + "/" + this.salesItemPrice.getItemProfessionNo() + ": "
        + this.salesItemPrice.getItemGrossPrice() + (Boolean.TRUE.equals(this.salesItemPrice.getSpecialPrice()) ? " special" : "");
  }

}
