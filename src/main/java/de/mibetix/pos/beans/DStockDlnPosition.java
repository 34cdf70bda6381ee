/*
 * Holds one row of d_stock_dln_positions as mutable fields, set and read through plain accessors
 * on the TRow base type. Its first three fields share their names and types with the first three
 * of DStockDln, with stockDlnPositionId after them. The amount and prices are Double and the flags
 * Boolean, and all of them start as null.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table d_stock_dln_positions. */
public class DStockDlnPosition extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer stockDlnId;
  private Integer stockDlnPositionId;
  /**
   * Double is binary floating point, so sums drift: 0.1 + 0.2 gives 0.30000000000000004, not 0.3.
   */
  private Double amount;
  private Integer companyNo;
  private Integer departmentNo;
  private Integer directionType;
  /**
   * Boolean, so null for never set is distinct from false; an if test on a null Boolean unboxes it
   * and throws NullPointerException.
   */
  private Boolean grossPrice;
  private String itemCd;
  private String itemNm;
  /**
   * Gross and net prices are stored independently; setting one never changes the other, so a
   * caller must keep the pair consistent itself.
   */
  private Double positionGrossPrice;
  private Double positionNetPrice;
  private Boolean stockable;
  private String unitCd;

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

  public void setAmount(Double amount) {
    this.amount = amount;
  }

  public void setCompanyNo(Integer companyNo) {
    this.companyNo = companyNo;
  }

  public void setDepartmentNo(Integer departmentNo) {
    this.departmentNo = departmentNo;
  }

  public Integer getDirectionType() {
    return this.directionType;
  }

  public void setDirectionType(Integer directionType) {
    this.directionType = directionType;
  }

  public void setGrossPrice(Boolean grossPrice) {
    this.grossPrice = grossPrice;
  }

  public String getItemCd() {
    return this.itemCd;
  }

  public void setItemCd(String itemCd) {
    this.itemCd = itemCd;
  }

  public String getItemNm() {
    return this.itemNm;
  }

  public void setItemNm(String itemNm) {
    this.itemNm = itemNm;
  }

  public Double getPositionGrossPrice() {
    return this.positionGrossPrice;
  }

  public void setPositionGrossPrice(Double positionGrossPrice) {
    this.positionGrossPrice = positionGrossPrice;
  }

  public Double getPositionNetPrice() {
    return this.positionNetPrice;
  }

  public void setPositionNetPrice(Double positionNetPrice) {
    this.positionNetPrice = positionNetPrice;
  }

  public void setStockable(Boolean stockable) {
    this.stockable = stockable;
  }

  public void setUnitCd(String unitCd) {
    this.unitCd = unitCd;
  }

}
