/*
 * Holds one planet_contact_masters row: a masterCd and a contactNo under tenantNo and posCd, plus
 * four separate Long update counters. Every field has a getter and setter that pass values through
 * unchanged.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table planet_contact_masters. */
public class PlanetContactMaster extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private String masterCd;
  private Integer contactNo;
  /**
   * The four counters are independent: setting one leaves the others as they were and none is
   * derived from another, so a caller updating several must set each.
   */
  private Long mainContactUpdateCnt;
  private Long mainCustomerRoleUpdateCnt;
  private Long updateCnt;
  /**
   * Long, so unboxing a null counter to long throws NullPointerException.
   */
  private Long cardUpdateCnt;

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

  public String getMasterCd() {
    return this.masterCd;
  }

  public void setMasterCd(String masterCd) {
    this.masterCd = masterCd;
  }

  public Integer getContactNo() {
    return this.contactNo;
  }

  public void setContactNo(Integer contactNo) {
    this.contactNo = contactNo;
  }

  public Long getMainContactUpdateCnt() {
    return this.mainContactUpdateCnt;
  }

  public void setMainContactUpdateCnt(Long mainContactUpdateCnt) {
    this.mainContactUpdateCnt = mainContactUpdateCnt;
  }

  public Long getMainCustomerRoleUpdateCnt() {
    return this.mainCustomerRoleUpdateCnt;
  }

  public void setMainCustomerRoleUpdateCnt(Long mainCustomerRoleUpdateCnt) {
    this.mainCustomerRoleUpdateCnt = mainCustomerRoleUpdateCnt;
  }

  public Long getUpdateCnt() {
    return this.updateCnt;
  }

  public void setUpdateCnt(Long updateCnt) {
    this.updateCnt = updateCnt;
  }

}
