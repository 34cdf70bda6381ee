/*
 * Holds one satellite contact with name, address and phone data. DefaultMigration copies every
 * field into a PlanetContact stamped with its point of sale. MigrationOhneCrsChainStore copies the
 * same data into a PlanetMainContact under the contact's master code.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table contacts. */
public class Contact extends TRow {

  private static final long serialVersionUID = 1L;

  /**
   * Becomes the planet rows' tenant, rather than the migration's own tenant setting.
   */
  private Integer tenantNo;
  /**
   * Key for the contact master, customer master and casual customer lookups, and the value that
   * the planet rows also take as customer number.
   */
  private Integer contactNo;
  /**
   * All address and phone fields are plain strings, with no format checked in this class.
   */
  private String city;
  private String contactNm;
  private String countryCd;
  private String email;
  private String firstNm;
  private String mobile;
  private String phone;
  private String postalCd;
  private String salutation;
  private String street;
  private String title;
  /**
   * Copied to the point of sale's planet contact, while the main contact built from it starts at
   * 0.
   */
  private Long updateCnt;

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

  public String getCity() {
    return this.city;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public String getContactNm() {
    return this.contactNm;
  }

  public void setContactNm(String contactNm) {
    this.contactNm = contactNm;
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

  public String getFirstNm() {
    return this.firstNm;
  }

  public void setFirstNm(String firstNm) {
    this.firstNm = firstNm;
  }

  public String getMobile() {
    return this.mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public String getPhone() {
    return this.phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getPostalCd() {
    return this.postalCd;
  }

  public void setPostalCd(String postalCd) {
    this.postalCd = postalCd;
  }

  public String getSalutation() {
    return this.salutation;
  }

  public void setSalutation(String salutation) {
    this.salutation = salutation;
  }

  public String getStreet() {
    return this.street;
  }

  public void setStreet(String street) {
    this.street = street;
  }

  public String getTitle() {
    return this.title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public Long getUpdateCnt() {
    return this.updateCnt;
  }

  public void setUpdateCnt(Long updateCnt) {
    this.updateCnt = updateCnt;
  }

}
