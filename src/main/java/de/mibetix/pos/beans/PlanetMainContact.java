/*
 * Bundles fourteen nullable values, one Integer, twelve Strings and one Long, behind accessors
 * that only read or assign them.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table planet_main_contacts. */
public class PlanetMainContact extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String masterCd;
  /**
   * None of the address and contact strings is checked or normalized: an email without an at sign,
   * or a postal code containing spaces, is stored exactly as given.
   */
  private String city;
  private String contactNm;
  private String countryCd;
  private String email;
  private String firstNm;
  private String mobile;
  private String phone;
  /**
   * postalCd is a String, not a number, so leading zeros as in 01234 survive. Parsing it to an int
   * would drop them.
   */
  private String postalCd;
  private String salutation;
  private String street;
  private String title;
  private Long updateCnt;

  public Integer getTenantNo() {
    return this.tenantNo;
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  /**
   * Returns null until setMasterCd is called, because the field has no initializer.
   */
  public String getMasterCd() {
    return this.masterCd;
  }

  public void setMasterCd(String masterCd) {
    this.masterCd = masterCd;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setContactNm(String contactNm) {
    this.contactNm = contactNm;
  }

  public void setCountryCd(String countryCd) {
    this.countryCd = countryCd;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setFirstNm(String firstNm) {
    this.firstNm = firstNm;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setPostalCd(String postalCd) {
    this.postalCd = postalCd;
  }

  public void setSalutation(String salutation) {
    this.salutation = salutation;
  }

  public void setStreet(String street) {
    this.street = street;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUpdateCnt(Long updateCnt) {
    this.updateCnt = updateCnt;
  }

}
