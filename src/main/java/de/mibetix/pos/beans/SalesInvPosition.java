/*
 * Carries tenantNo, posCd, salesInvId and salesInvPositionId plus employeeNo, itemCd, a gross
 * price and a stockable flag as nullable fields of a TRow subclass. Each field has a getter and a
 * setter that store and return values unchanged and accept null.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table sales_inv_positions. */
public class SalesInvPosition extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer salesInvId;
  private Integer salesInvPositionId;
  private Integer employeeNo;
  private String itemCd;
  /**
   * Gross price as a nullable Double; this class has no net price field, unlike StockDlnPosition,
   * which carries both gross and net.
   */
  private Double positionGrossPrice;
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

  public Integer getEmployeeNo() {
    return this.employeeNo;
  }

  public void setEmployeeNo(Integer employeeNo) {
    this.employeeNo = employeeNo;
  }

  public String getItemCd() {
    return this.itemCd;
  }

  public void setItemCd(String itemCd) {
    this.itemCd = itemCd;
  }

  public Double getPositionGrossPrice() {
    return this.positionGrossPrice;
  }

  public void setPositionGrossPrice(Double positionGrossPrice) {
    this.positionGrossPrice = positionGrossPrice;
  }

  /**
   * Returns null when the flag was never set; callers must handle that before unboxing to boolean.
   */
  public Boolean getStockable() {
    return this.stockable;
  }

  public void setStockable(Boolean stockable) {
    this.stockable = stockable;
  }

}
