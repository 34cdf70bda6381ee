package de.mibetix.pos.beans;

import java.util.Date;

import net.taldatec.transaction.TRow;

/** Row bean of the table sales_pricelist_instances: one validity period of a sales price list. */
public class SalesPricelistInstance extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer salesPricelistId;
  private Date validFrom;
  private Date validTo;

  public Date getValidTo() {
    return this.validTo;
  }

}
