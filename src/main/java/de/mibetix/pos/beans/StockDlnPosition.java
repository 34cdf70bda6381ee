/*
 * Carries tenantNo, posCd, stockDlnId and stockDlnPositionId plus amount, directionType, an item
 * code and name, gross and net position prices and a stockable flag as nullable fields of a TRow
 * subclass. Only the first four fields and stockable have setters; the others are read-only here.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table stock_dln_positions. */
public class StockDlnPosition extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer stockDlnId;
  private Integer stockDlnPositionId;
  private Double amount;
  /**
   * Integer code whose values this class does not interpret; it has a getter only.
   */
  private Integer directionType;
  private String itemCd;
  private String itemNm;
  private Double positionGrossPrice;
  private Double positionNetPrice;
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

  public Integer getStockDlnId() {
    return this.stockDlnId;
  }

  public void setStockDlnId(Integer stockDlnId) {
    this.stockDlnId = stockDlnId;
  }

  public Integer getStockDlnPositionId() {
    return this.stockDlnPositionId;
  }

  public void setStockDlnPositionId(Integer stockDlnPositionId) {
    this.stockDlnPositionId = stockDlnPositionId;
  }

  public Double getAmount() {
    return this.amount;
  }

  public Integer getDirectionType() {
    return this.directionType;
  }

  public String getItemCd() {
    return this.itemCd;
  }

  public String getItemNm() {
    return this.itemNm;
  }

  /**
   * Gross and net are separate nullable fields; this class computes neither from the other, so
   * they can disagree, or one can be null on its own.
   */
  public Double getPositionGrossPrice() {
    return this.positionGrossPrice;
  }

  public Double getPositionNetPrice() {
    return this.positionNetPrice;
  }

  public Boolean getStockable() {
    return this.stockable;
  }

  public void setStockable(Boolean stockable) {
    this.stockable = stockable;
  }

}
