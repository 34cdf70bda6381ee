/*
 * Holds one item_conditions row: itemConditionCd together with tenantNo, companyNo, departmentNo
 * and marketNo. Every field has a getter and setter that pass the value through without checks or
 * conversion, so all five start and may stay null.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table item_conditions. */
public class ItemCondition extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer companyNo;
  private Integer departmentNo;
  private Integer marketNo;
  private String itemConditionCd;

  public Integer getTenantNo() {
    return this.tenantNo;
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public Integer getCompanyNo() {
    return this.companyNo;
  }

  public void setCompanyNo(Integer companyNo) {
    this.companyNo = companyNo;
  }

  public Integer getDepartmentNo() {
    return this.departmentNo;
  }

  public void setDepartmentNo(Integer departmentNo) {
    this.departmentNo = departmentNo;
  }

  /**
   * An Integer like the other numbers; compare two of them with equals, since == on Integer
   * objects above 127 compares identities, not values.
   */
  public Integer getMarketNo() {
    return this.marketNo;
  }

  public void setMarketNo(Integer marketNo) {
    this.marketNo = marketNo;
  }

  public String getItemConditionCd() {
    return this.itemConditionCd;
  }

  public void setItemConditionCd(String itemConditionCd) {
    this.itemConditionCd = itemConditionCd;
  }

}
