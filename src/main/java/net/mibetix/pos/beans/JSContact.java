/*
 * Plain bean without logic: every field has a setter, but only contactNo, lastNm, firstNm and
 * supplierNo can be read back through a getter; the remaining fields are write-only here. All
 * fields use wrapper or String types, so each one is null until set.
 */
package net.mibetix.pos.beans;

/**
 * A contact (name, address, how to reach it) as the contact and supplier searches show it; a
 * supplier also carries its supplier number.
 */
public class JSContact {

  private Integer tenantNo;

  private Integer companyNo;

  private Integer contactNo;

  private String lastNm;

  private String firstNm;

  private String title;

  private String salutation;

  private String street;

  private String countryCd;

  private String postalCd;

  private String city;

  private String email;

  private String phone;

  private String mobile;

  /**
   * Null when not set, for example for a contact that is no supplier.
   */
  private Integer supplierNo;

  /**
   * A Boolean wrapper, so besides true and false it can also be null when never set.
   */
  private Boolean isSupplier;

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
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

  public String getLastNm() {
    return this.lastNm;
  }

  public void setLastNm(String lastNm) {
    this.lastNm = lastNm;
  }

  public String getFirstNm() {
    return this.firstNm;
  }

  public void setFirstNm(String firstNm) {
    this.firstNm = firstNm;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setSalutation(String salutation) {
    this.salutation = salutation;
  }

  public void setStreet(String street) {
    this.street = street;
  }

  public void setCountryCd(String countryCd) {
    this.countryCd = countryCd;
  }

  public void setPostalCd(String postalCd) {
    this.postalCd = postalCd;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public Integer getSupplierNo() {
    return this.supplierNo;
  }

  public void setSupplierNo(Integer supplierNo) {
    this.supplierNo = supplierNo;
  }

  /**
   * The setter keeps the "is" in its name, so the bean property is named isSupplier, not supplier.
   */
  public void setIsSupplier(Boolean isSupplier) {
    this.isSupplier = isSupplier;
  }

}
