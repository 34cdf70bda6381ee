/*
 * Holds one item_groups row: keys and group code writable through setters, and name, sort name,
 * style, parent code and the sellable flag read through getters.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table item_groups. */
public class ItemGroup extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer companyNo;
  private String itemGroupCd;
  private String itemGroupNm;
  private String itemGroupSortNm;
  private String itemGroupStyle;
  /**
   * Stored as given; nothing in this class checks it against itemGroupCd, so a row can name its
   * own code here.
   */
  private String parentItemGroupCd;
  private Boolean sellable;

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

  public String getItemGroupCd() {
    return this.itemGroupCd;
  }

  public void setItemGroupCd(String itemGroupCd) {
    this.itemGroupCd = itemGroupCd;
  }

  public String getItemGroupNm() {
    return this.itemGroupNm;
  }

  public String getItemGroupSortNm() {
    return this.itemGroupSortNm;
  }

  public String getItemGroupStyle() {
    return this.itemGroupStyle;
  }

  public String getParentItemGroupCd() {
    return this.parentItemGroupCd;
  }

  /**
   * Boolean, so null is possible besides true and false.
   */
  public Boolean getSellable() {
    return this.sellable;
  }

}
