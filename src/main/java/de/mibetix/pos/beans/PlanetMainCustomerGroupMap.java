/*
 * Holds six nullable values, three Integer, one String and two Long counters, through accessors
 * that only read or assign them. The bean keeps its own updateCnt and, separately, a second Long
 * counter.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table planet_main_customer_group_maps. */
public class PlanetMainCustomerGroupMap extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer companyNo;
  private Integer customerGroupNo;
  /**
   * Has the same Long type as PlanetMainCustomerGroup.getUpdateCnt(), so that value can be passed
   * to setMainCustomerGroupUpdateCnt without conversion. No method here ties it to this bean's own
   * updateCnt.
   */
  private Long mainCustomerGroupUpdateCnt;
  private Long updateCnt;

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

  public Integer getCompanyNo() {
    return this.companyNo;
  }

  public void setCompanyNo(Integer companyNo) {
    this.companyNo = companyNo;
  }

  public Integer getCustomerGroupNo() {
    return this.customerGroupNo;
  }

  public void setCustomerGroupNo(Integer customerGroupNo) {
    this.customerGroupNo = customerGroupNo;
  }

  public Long getMainCustomerGroupUpdateCnt() {
    return this.mainCustomerGroupUpdateCnt;
  }

  public void setMainCustomerGroupUpdateCnt(Long mainCustomerGroupUpdateCnt) {
    this.mainCustomerGroupUpdateCnt = mainCustomerGroupUpdateCnt;
  }

  public void setUpdateCnt(Long updateCnt) {
    this.updateCnt = updateCnt;
  }

}
