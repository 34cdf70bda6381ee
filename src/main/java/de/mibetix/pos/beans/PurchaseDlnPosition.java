/*
 * Holds eight nullable values, three Integer, three String, one Double and one Boolean, in private
 * fields whose accessors only read or assign them.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table purchase_dln_positions. */
public class PurchaseDlnPosition extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer purchaseDlnId;
  private Integer purchaseDlnPositionId;
  /**
   * amount is a Double and may be null, so a caller that multiplies or sums it must first ensure
   * it is not null before unboxing. Repeated sums also carry binary rounding, e.g. 0.1 + 0.2 gives
   * 0.30000000000000004.
   */
  private Double amount;
  private String itemCd;
  private String itemNm;
  private Boolean stockable;

  public Integer getTenantNo() {
    return this.tenantNo;
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public String getPosCd() {
    return this.posCd;
  }

  public void setPosCd(String posCd) {
    this.posCd = posCd;
  }

  public Integer getPurchaseDlnId() {
    return this.purchaseDlnId;
  }

  public void setPurchaseDlnId(Integer purchaseDlnId) {
    this.purchaseDlnId = purchaseDlnId;
  }

  public Integer getPurchaseDlnPositionId() {
    return this.purchaseDlnPositionId;
  }

  public void setPurchaseDlnPositionId(Integer purchaseDlnPositionId) {
    this.purchaseDlnPositionId = purchaseDlnPositionId;
  }

  public Double getAmount() {
    return this.amount;
  }

  public String getItemCd() {
    return this.itemCd;
  }

  public String getItemNm() {
    return this.itemNm;
  }

  /**
   * Returns the boxed Boolean, which is null until setStockable is called. Writing if
   * (getStockable()) on such a bean throws NullPointerException.
   */
  public Boolean getStockable() {
    return this.stockable;
  }

  public void setStockable(Boolean stockable) {
    this.stockable = stockable;
  }

  public void setAmount(Double amount) {
    this.amount = amount;
  }

  public void setItemCd(String itemCd) {
    this.itemCd = itemCd;
  }

  public void setItemNm(String itemNm) {
    this.itemNm = itemNm;
  }

}
