package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table markets: a market, the sales region of business units. */
public class Market extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer marketNo;
  private String marketNm;

  public String getMarketNm() {
    return this.marketNm;
  }

}
