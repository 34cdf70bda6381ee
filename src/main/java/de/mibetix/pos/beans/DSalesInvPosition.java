/*
 * Collects twenty-five values in a mutable bean: Integer numbers, String item, employee, tax and
 * unit fields, Double price, rate and amount values, and two Boolean flags. Most fields have a
 * getter and a setter, but companyNo, departmentNo, itemSpecialPrice, listPrice, stockable,
 * taxDesc, taxNm and unitCd can only be set. No method computes one price from another, so each
 * price and rate stays as last set even when a related field changes.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table d_sales_inv_positions. */
public class DSalesInvPosition extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  /**
   * tenantNo, posCd and salesInvId match the fields of those names in DSalesInv, so positions can
   * be matched to a sales row by equal values.
   */
  private Integer salesInvId;
  private Integer salesInvPositionId;
  private Double amount;
  private Integer companyNo;
  private Integer departmentNo;
  private String employeeNm;
  private Integer employeeNo;
  /**
   * invRebateRatePercent also appears in DSalesInv, but the two are independent fields, so
   * changing the value on the sales bean does not update it on its positions.
   */
  private Double invRebateRatePercent;
  private String itemCd;
  private String itemNm;
  private Double itemPrice;
  /**
   * itemSpecialPrice is a Boolean that can only be set here, while specialPrice is a Double with
   * both accessors. Nothing links the flag to whether specialPrice is null.
   */
  private Boolean itemSpecialPrice;
  private Double listPrice;
  private Double posRebatePrice;
  /**
   * posRebatePrice and posRebateRatePercent are stored side by side with no rule between them.
   * Setting a rate of 10 leaves posRebatePrice unchanged rather than deriving it from itemPrice.
   */
  private Double posRebateRatePercent;
  /**
   * Like the other Double fields, this is binary floating point, so decimal prices are
   * approximate; for example, 0.1 + 0.2 evaluates to 0.30000000000000004.
   */
  private Double positionGrossPrice;
  private Double specialPrice;
  private Boolean stockable;
  private String taxCd;
  private String taxDesc;
  private String taxNm;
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

  public Integer getSalesInvId() {
    return this.salesInvId;
  }

  public void setSalesInvId(Integer salesInvId) {
    this.salesInvId = salesInvId;
  }

  public Integer getSalesInvPositionId() {
    return this.salesInvPositionId;
  }

  public void setSalesInvPositionId(Integer salesInvPositionId) {
    this.salesInvPositionId = salesInvPositionId;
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

  public String getEmployeeNm() {
    return this.employeeNm;
  }

  public void setEmployeeNm(String employeeNm) {
    this.employeeNm = employeeNm;
  }

  public Integer getEmployeeNo() {
    return this.employeeNo;
  }

  public void setEmployeeNo(Integer employeeNo) {
    this.employeeNo = employeeNo;
  }

  public Double getInvRebateRatePercent() {
    return this.invRebateRatePercent;
  }

  public void setInvRebateRatePercent(Double invRebateRatePercent) {
    this.invRebateRatePercent = invRebateRatePercent;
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

  public Double getItemPrice() {
    return this.itemPrice;
  }

  public void setItemPrice(Double itemPrice) {
    this.itemPrice = itemPrice;
  }

  public void setItemSpecialPrice(Boolean itemSpecialPrice) {
    this.itemSpecialPrice = itemSpecialPrice;
  }

  public void setListPrice(Double listPrice) {
    this.listPrice = listPrice;
  }

  public Double getPosRebatePrice() {
    return this.posRebatePrice;
  }

  public void setPosRebatePrice(Double posRebatePrice) {
    this.posRebatePrice = posRebatePrice;
  }

  public Double getPosRebateRatePercent() {
    return this.posRebateRatePercent;
  }

  public void setPosRebateRatePercent(Double posRebateRatePercent) {
    this.posRebateRatePercent = posRebateRatePercent;
  }

  public Double getPositionGrossPrice() {
    return this.positionGrossPrice;
  }

  public void setPositionGrossPrice(Double positionGrossPrice) {
    this.positionGrossPrice = positionGrossPrice;
  }

  public Double getSpecialPrice() {
    return this.specialPrice;
  }

  public void setSpecialPrice(Double specialPrice) {
    this.specialPrice = specialPrice;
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

  public void setTaxNm(String taxNm) {
    this.taxNm = taxNm;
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

}
