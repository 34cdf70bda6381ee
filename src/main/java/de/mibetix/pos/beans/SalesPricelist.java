package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table sales_pricelists: a sales price list. */
public class SalesPricelist extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer salesPricelistId;
  private String salesPricelistNm;

  public String getSalesPricelistNm() {
    return this.salesPricelistNm;
  }

}
