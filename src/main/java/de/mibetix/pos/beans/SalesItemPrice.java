/*
 * Carries tenantNo, salesPricelistId, itemCd and itemProfessionNo, which can be set and read, and
 * a gross price and a specialPrice flag, which are read-only here, all as nullable fields of a
 * TRow subclass.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table sales_item_prices. */
public class SalesItemPrice extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer salesPricelistId;
  private String itemCd;
  private Integer itemProfessionNo;
  private Double itemGrossPrice;
  private Boolean specialPrice;

  public Integer getTenantNo() {
    return this.tenantNo;
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public Integer getSalesPricelistId() {
    return this.salesPricelistId;
  }

  public void setSalesPricelistId(Integer salesPricelistId) {
    this.salesPricelistId = salesPricelistId;
  }

  public String getItemCd() {
    return this.itemCd;
  }

  public void setItemCd(String itemCd) {
    this.itemCd = itemCd;
  }

  public Integer getItemProfessionNo() {
    return this.itemProfessionNo;
  }

  public void setItemProfessionNo(Integer itemProfessionNo) {
    this.itemProfessionNo = itemProfessionNo;
  }

  /**
   * Null while no price is held; check before unboxing.
   */
  public Double getItemGrossPrice() {
    return this.itemGrossPrice;
  }

  /**
   * Nullable Boolean: callers must treat null apart from false, since unboxing null throws
   * NullPointerException.
   */
  public Boolean getSpecialPrice() {
    return this.specialPrice;
  }

}
