package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table conditions: a sales condition that contracts and markets name. */
public class Condition extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String conditionCd;
  private String conditionNm;

  public String getConditionNm() {
    return this.conditionNm;
  }

}
