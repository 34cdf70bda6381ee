/*
 * Holds one items row: keys and item code, names, EAN codes, group, tax and unit codes, an amount
 * rule and Boolean flags. The key fields, itemGroupCd and unselectable are written through
 * setters; the rest are read through getters.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table items. */
public class Item extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer companyNo;
  private Integer departmentNo;
  private String itemCd;
  /**
   * Each flag is a Boolean object, so it can be true, false or null;
   * Boolean.TRUE.equals(getStockable()) treats null as false, while if (getStockable()) throws
   * NullPointerException on null.
   */
  private Boolean employee;
  /**
   * May be null, so unboxing it to int without a check throws NullPointerException.
   */
  private Integer itemAmountRule;
  /**
   * itemEan and itemEan2 are separate Strings with no link between them, and either can be null.
   */
  private String itemEan;
  private String itemEan2;
  private String itemGroupCd;
  private String itemNm;
  private String itemNm2;
  private String itemNm3;
  private Boolean operatingEmployee;
  private Boolean stockable;
  private String taxCd;
  private String unitCd;
  private Boolean unselectable;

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

  public String getItemCd() {
    return this.itemCd;
  }

  public void setItemCd(String itemCd) {
    this.itemCd = itemCd;
  }

  public Boolean getEmployee() {
    return this.employee;
  }

  public Integer getItemAmountRule() {
    return this.itemAmountRule;
  }

  public String getItemEan() {
    return this.itemEan;
  }

  public String getItemEan2() {
    return this.itemEan2;
  }

  public String getItemGroupCd() {
    return this.itemGroupCd;
  }

  public void setItemGroupCd(String itemGroupCd) {
    this.itemGroupCd = itemGroupCd;
  }

  public String getItemNm() {
    return this.itemNm;
  }

  public String getItemNm2() {
    return this.itemNm2;
  }

  public String getItemNm3() {
    return this.itemNm3;
  }

  public Boolean getOperatingEmployee() {
    return this.operatingEmployee;
  }

  public Boolean getStockable() {
    return this.stockable;
  }

  public String getTaxCd() {
    return this.taxCd;
  }

  public String getUnitCd() {
    return this.unitCd;
  }

  public Boolean getUnselectable() {
    return this.unselectable;
  }

  public void setUnselectable(Boolean unselectable) {
    this.unselectable = unselectable;
  }

}
