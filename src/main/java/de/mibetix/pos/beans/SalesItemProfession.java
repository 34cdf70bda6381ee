/*
 * Holds tenantNo, itemProfessionNo and professionNo as nullable fields of a TRow subclass, each
 * with a getter and a setter that pass values through unchanged. itemProfessionNo is also a field
 * of SalesItemPrice, with the same name and type.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table sales_item_professions. */
public class SalesItemProfession extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer itemProfessionNo;
  private Integer professionNo;

  public Integer getTenantNo() {
    return this.tenantNo;
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public Integer getItemProfessionNo() {
    return this.itemProfessionNo;
  }

  public void setItemProfessionNo(Integer itemProfessionNo) {
    this.itemProfessionNo = itemProfessionNo;
  }

  public Integer getProfessionNo() {
    return this.professionNo;
  }

  public void setProfessionNo(Integer professionNo) {
    this.professionNo = professionNo;
  }

}
