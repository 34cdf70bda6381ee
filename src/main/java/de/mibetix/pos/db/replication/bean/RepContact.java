/*
 * One contact change as the planet read it, held in serializable fields that may each be null so
 * the satellite can take it over. The bean has no behaviour. The identifying fields come first,
 * then the name, address and communication data, then three planet update counters that travel
 * with the change.
 */
package de.mibetix.pos.db.replication.bean;

import java.io.Serializable;

/** Contact change read on the planet for the satellite; a transfer bean, not a table row. */
public class RepContact implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Tenant, company and contact number, together with master and point of sale code, tell where
   * the change belongs. The accessors pass them through unchanged, without checks.
   */
  private Integer tenantNo;
  private Integer companyNo;
  private Integer contactNo;
  private String masterCd;
  private String posCd;
  private String firstNm;
  private String lastNm;
  private String salutation;
  private String title;
  private String street;
  private String postalCd;
  private String city;
  private String countryCd;
  private String email;
  private String phone;
  private String mobile;
  /**
   * The update counter of the planet's contact row at the time the change was read.
   */
  private Long planetContactUpdateCnt;
  /**
   * The planet's contact master counter. RepStoreSatelliteCustomerRoleChanges compares a field of
   * this name with the satellite's stored contact master counter, with null as 0, and skips the
   * change on mismatch. For example, stored 5 against sent 4 is skipped, while 5 against 5 goes
   * through.
   */
  private Long planetContactMasterUpdateCnt;
  /**
   * The main contact counter. RepUpdatePlanetContactMaster with update type 1 stores a counter of
   * this name in the planet's contact master row.
   */
  private Long planetMainContactUpdateCnt;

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

  public Integer getContactNo() {
    return this.contactNo;
  }

  public void setContactNo(Integer contactNo) {
    this.contactNo = contactNo;
  }

  public String getMasterCd() {
    return this.masterCd;
  }

  public void setMasterCd(String masterCd) {
    this.masterCd = masterCd;
  }

  public String getPosCd() {
    return this.posCd;
  }

  public void setPosCd(String posCd) {
    this.posCd = posCd;
  }

  public String getFirstNm() {
    return this.firstNm;
  }

  public void setFirstNm(String firstNm) {
    this.firstNm = firstNm;
  }

  public String getLastNm() {
    return this.lastNm;
  }

  public void setLastNm(String lastNm) {
    this.lastNm = lastNm;
  }

  public String getSalutation() {
    return this.salutation;
  }

  public void setSalutation(String salutation) {
    this.salutation = salutation;
  }

  public String getTitle() {
    return this.title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getStreet() {
    return this.street;
  }

  public void setStreet(String street) {
    this.street = street;
  }

  public String getPostalCd() {
    return this.postalCd;
  }

  public void setPostalCd(String postalCd) {
    this.postalCd = postalCd;
  }

  public String getCity() {
    return this.city;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public String getCountryCd() {
    return this.countryCd;
  }

  public void setCountryCd(String countryCd) {
    this.countryCd = countryCd;
  }

  public String getEmail() {
    return this.email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getPhone() {
    return this.phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getMobile() {
    return this.mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public Long getPlanetContactUpdateCnt() {
    return this.planetContactUpdateCnt;
  }

  public void setPlanetContactUpdateCnt(Long planetContactUpdateCnt) {
    this.planetContactUpdateCnt = planetContactUpdateCnt;
  }

  public Long getPlanetContactMasterUpdateCnt() {
    return this.planetContactMasterUpdateCnt;
  }

  public void setPlanetContactMasterUpdateCnt(Long planetContactMasterUpdateCnt) {
    this.planetContactMasterUpdateCnt = planetContactMasterUpdateCnt;
  }

  public Long getPlanetMainContactUpdateCnt() {
    return this.planetMainContactUpdateCnt;
  }

  /**
   * Plain setter with no check, so a null counter stays null here.
   */
  public void setPlanetMainContactUpdateCnt(Long planetMainContactUpdateCnt) {
    this.planetMainContactUpdateCnt = planetMainContactUpdateCnt;
  }

}
