package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table market_conditions: a condition that holds in a market. */
public class MarketCondition extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer marketNo;
  private String conditionCd;

}
