/*
 * Carries twenty values in a mutable bean: Integer numbers and ids, String codes, names and
 * remarks, Double amount and price values, and a Boolean flag. Every field has a setter, and most
 * also have a getter; acctCd, bookingCd, companyNo, departmentNo, taxDesc and unitCd can only be
 * set. Prices, amount and tax rate are stored independently. Changing one of them never
 * recomputes, for example, the gross price from the net price and the rate.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table d_purchase_inv_positions. */
public class DPurchaseInvPosition extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  /**
   * purchaseInvId, tenantNo and posCd match the fields of the same names in DPurchaseInv, so a
   * caller can link positions to their invoice by equal values.
   */
  private Integer purchaseInvId;
  private Integer purchaseInvPositionId;
  private String acctCd;
  /**
   * The Double fields hold binary floating-point values, so decimal amounts are approximate. For
   * example, 0.1 + 0.2 evaluates to 0.30000000000000004, so sums of prices may need rounding
   * before they are displayed or compared.
   */
  private Double amount;
  private String bookingCd;
  private Integer companyNo;
  private Integer departmentNo;
  private String itemCd;
  private String itemNm;
  private Double positionGrossPrice;
  private Double positionNetPrice;
  private String remarks;
  private String simpleAcctCd;
  /**
   * stockable is a Boolean wrapper that starts as null, and unboxing getStockable() in a condition
   * then throws NullPointerException.
   */
  private Boolean stockable;
  private String taxCd;
  private String taxDesc;
  private Double taxRatePercent;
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

  public Integer getPurchaseInvId() {
    return this.purchaseInvId;
  }

  public void setPurchaseInvId(Integer purchaseInvId) {
    this.purchaseInvId = purchaseInvId;
  }

  public Integer getPurchaseInvPositionId() {
    return this.purchaseInvPositionId;
  }

  public void setPurchaseInvPositionId(Integer purchaseInvPositionId) {
    this.purchaseInvPositionId = purchaseInvPositionId;
  }

  public void setAcctCd(String acctCd) {
    this.acctCd = acctCd;
  }

  public Double getAmount() {
    return this.amount;
  }

  public void setAmount(Double amount) {
    this.amount = amount;
  }

  public void setBookingCd(String bookingCd) {
    this.bookingCd = bookingCd;
  }

  public void setCompanyNo(Integer companyNo) {
    this.companyNo = companyNo;
  }

  public void setDepartmentNo(Integer departmentNo) {
    this.departmentNo = departmentNo;
  }

  public String getItemCd() {
    return this.itemCd;
  }

  public void setItemCd(String itemCd) {
    this.itemCd = itemCd;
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

  public String getRemarks() {
    return this.remarks;
  }

  public void setRemarks(String remarks) {
    this.remarks = remarks;
  }

  public String getSimpleAcctCd() {
    return this.simpleAcctCd;
  }

  public void setSimpleAcctCd(String simpleAcctCd) {
    this.simpleAcctCd = simpleAcctCd;
  }

  public void setStockable(Boolean stockable) {
    this.stockable = stockable;
  }

  public String getTaxCd() {
    return this.taxCd;
  }

  public void setTaxCd(String taxCd) {
    this.taxCd = taxCd;
  }

  public void setTaxDesc(String taxDesc) {
    this.taxDesc = taxDesc;
  }

  public Double getTaxRatePercent() {
    return this.taxRatePercent;
  }

  public void setTaxRatePercent(Double taxRatePercent) {
    this.taxRatePercent = taxRatePercent;
  }

  public void setUnitCd(String unitCd) {
    this.unitCd = unitCd;
  }

  /**
   * The getters for itemNm and stockable sit here, after the setters, but read the same fields
   * declared above.
   */
  public String getItemNm() {
    return this.itemNm;
  }

  public Boolean getStockable() {
    return this.stockable;
  }

}
