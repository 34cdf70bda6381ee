/*
 * Holds four nullable values, two Integer, one String and one Long, with accessors that only read
 * or assign them.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table planet_main_customer_groups. */
public class PlanetMainCustomerGroup extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer customerGroupNo;
  private String customerGroupNm;
  private Long updateCnt;

  public Integer getTenantNo() {
    return this.tenantNo;
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public Integer getCustomerGroupNo() {
    return this.customerGroupNo;
  }

  public void setCustomerGroupNo(Integer customerGroupNo) {
    this.customerGroupNo = customerGroupNo;
  }

  public void setCustomerGroupNm(String customerGroupNm) {
    this.customerGroupNm = customerGroupNm;
  }

  /**
   * Hands back the boxed Long. Assigning it to a long primitive while it is still null, e.g. long
   * c = getUpdateCnt() on a new bean, throws NullPointerException.
   */
  public Long getUpdateCnt() {
    return this.updateCnt;
  }

  public void setUpdateCnt(Long updateCnt) {
    this.updateCnt = updateCnt;
  }

}
