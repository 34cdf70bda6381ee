package de.mibetix.pos.rating;

import java.util.HashMap;
import java.util.Map;

/**
 * The market of a business unit: its sales price lists by id.
 */
public class RMarket {

  final Map<Integer, RSalesPricelist> rSalesPricelists = new HashMap<Integer, RSalesPricelist>();

  private final Integer marketNo;

  public RMarket(Integer marketNo) {
    this.marketNo = marketNo;
  }

  public Integer getMarketNo() {
    return this.marketNo;
  }

}
