package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table item_revenue_accounts: the revenue account of an item group. */
public class ItemRevenueAccount extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer companyNo;
  private String itemGroupCd;
  private String acctCd;

  public String getAcctCd() {
    return this.acctCd;
  }

}
