/*
 * Carries tenantNo, posCd, salesDlnId and salesDlnPositionId plus an amount, an item code and
 * name, and a stockable flag as nullable fields of a TRow subclass. The ids, amount and stockable
 * can be changed through setters, while itemCd and itemNm are read-only here.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table sales_dln_positions. */
public class SalesDlnPosition extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer salesDlnId;
  private Integer salesDlnPositionId;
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

  public Integer getSalesDlnId() {
    return this.salesDlnId;
  }

  public void setSalesDlnId(Integer salesDlnId) {
    this.salesDlnId = salesDlnId;
  }

  public Integer getSalesDlnPositionId() {
    return this.salesDlnPositionId;
  }

  public void setSalesDlnPositionId(Integer salesDlnPositionId) {
    this.salesDlnPositionId = salesDlnPositionId;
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
   * May return null when the flag was never set; treat null separately before unboxing to boolean,
   * which would otherwise throw NullPointerException.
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

}
