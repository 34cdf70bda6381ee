package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table sales_credits: a kind of sales credit. */
public class SalesCredit extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer salesCreditNo;
  private String salesCreditNm;

  public String getSalesCreditNm() {
    return this.salesCreditNm;
  }

}
