package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table item_purchase_groups: a purchase group of items. */
public class ItemPurchaseGroup extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer companyNo;
  private String itemPurchaseGroupCd;
  private String itemPurchaseGroupNm;

  public String getItemPurchaseGroupNm() {
    return this.itemPurchaseGroupNm;
  }

}
