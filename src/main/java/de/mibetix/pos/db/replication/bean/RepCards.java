/*
 * One card change is carried as plain serializable fields between planet and satellite, with no
 * logic of its own. Every field is a wrapper type or String, so each may be null.
 */
package de.mibetix.pos.db.replication.bean;

import java.io.Serializable;

/** Card change read on the planet for the satellite; a transfer bean, not a table row. */
public class RepCards implements Serializable {

  /**
   * The serial version stays 1 across changes, so both sides keep deserializing the bean only
   * while its fields stay compatible.
   */
  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  /**
   * Contact and customer number are separate fields. The getters and setters pass each one through
   * unchanged.
   */
  private Integer contactNo;
  private Integer customerNo;
  private String masterCd;
  private String cardUid;
  private Integer cardUsageId;
  private Integer cardState;
  /**
   * The planet's contact master counter when the change was read. In
   * RepStoreSatelliteCustomerRoleChanges a field of this name is compared with the satellite's
   * stored counter, with null counting as 0, and a mismatch skips the change.
   */
  private Long planetContactMasterUpdateCnt;

  public Integer getTenantNo() {
    return this.tenantNo;
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public Integer getContactNo() {
    return this.contactNo;
  }

  public void setContactNo(Integer contactNo) {
    this.contactNo = contactNo;
  }

  public Integer getCustomerNo() {
    return this.customerNo;
  }

  public void setCustomerNo(Integer customerNo) {
    this.customerNo = customerNo;
  }

  public String getMasterCd() {
    return this.masterCd;
  }

  public void setMasterCd(String masterCd) {
    this.masterCd = masterCd;
  }

  public String getCardUid() {
    return this.cardUid;
  }

  public void setCardUid(String cardUid) {
    this.cardUid = cardUid;
  }

  public Integer getCardUsageId() {
    return this.cardUsageId;
  }

  public void setCardUsageId(Integer cardUsageId) {
    this.cardUsageId = cardUsageId;
  }

  public Integer getCardState() {
    return this.cardState;
  }

  public void setCardState(Integer cardState) {
    this.cardState = cardState;
  }

  public Long getPlanetContactMasterUpdateCnt() {
    return this.planetContactMasterUpdateCnt;
  }

  public void setPlanetContactMasterUpdateCnt(Long planetContactMasterUpdateCnt) {
    this.planetContactMasterUpdateCnt = planetContactMasterUpdateCnt;
  }

}
