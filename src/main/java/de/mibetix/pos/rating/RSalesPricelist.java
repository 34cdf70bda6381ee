package de.mibetix.pos.rating;

import de.mibetix.pos.beans.SalesItemPrice;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * One sales price list: per item the prices by item profession number (0 = no profession).
 */
public class RSalesPricelist {

  private final Integer salesPricelistId;

  private final Map<String, TreeMap<Integer, RSalesItemPrice>> prices = new HashMap<String, TreeMap<Integer, RSalesItemPrice>>();

  public RSalesPricelist(Integer salesPricelistId) {
    this.salesPricelistId = salesPricelistId;
  }

  public Integer getSalesPricelistId() {
    return this.salesPricelistId;
  }

  void addSalesItemPrice(SalesItemPrice price) {
    TreeMap<Integer, RSalesItemPrice> p = this.prices.get(price.getItemCd());
    if (p == null) {
      p = new TreeMap<Integer, RSalesItemPrice>();
      this.prices.put(price.getItemCd(), p);
    }
    p.put(price.getItemProfessionNo() == null ? Integer.valueOf(0) : price.getItemProfessionNo(), new RSalesItemPrice(price));
  }

  /**
   * The prices of the item by item profession number. Price rows carry no validity of their own,
   * so every row of the list is valid at priceTs.
   *
   * @return the prices, or null when the list has none for the item
   */
  public TreeMap<Integer, RSalesItemPrice> getSalesItemPrices(String itemCd, Date priceTs) {
    TreeMap<Integer, RSalesItemPrice> p = this.prices.get(itemCd);
    if (p == null || p.isEmpty()) {
      return null;
    }
    return new TreeMap<Integer, RSalesItemPrice>(p);
  }

}
