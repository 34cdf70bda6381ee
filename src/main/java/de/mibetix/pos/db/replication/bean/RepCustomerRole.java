/*
 * Holds one customer role's values as plain mutable properties, with getters and setters that pass
 * each value through unchanged and check nothing. All fields are reference types, so the three
 * Boolean flags can be null as well as true or false, and a reader must treat null apart from
 * false. The three Long update values are stored independently; nothing here sets one from
 * another.
 */
package de.mibetix.pos.db.replication.bean;

import java.io.Serializable;
import java.util.Date;

/** Customer role change read on the planet for the satellite; a transfer bean, not a table row. */
public class RepCustomerRole implements Serializable {

  /**
   * Kept fixed, so an instance serialized before a compatible field change still deserializes
   * instead of failing on an identifier mismatch.
   */
  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer companyNo;
  private Integer contactNo;
  private String masterCd;
  /**
   * java.util.Date is mutable, and the getter and setter hand over the same instance, so changing
   * a Date returned by getBirthday also changes this bean.
   */
  private Date birthday;
  private String comment;
  /**
   * Only the group number is held, not a RepCustomerGroup object, and nothing here checks that
   * such a group exists.
   */
  private Integer customerGroupNo;
  /**
   * A null Boolean unboxed to boolean throws a NullPointerException, so callers must test for null
   * before using these flags in conditions.
   */
  private Boolean groupRole;
  private Boolean imported;
  private String notes;
  private Boolean unselectable;
  /**
   * Each of these three values is set on its own; a caller filling one does not fill the others.
   */
  private Long planetCustomerRoleUpdateCnt;
  private Long planetContactMasterUpdateCnt;
  private Long planetMainCustomerRoleUpdateCnt;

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

  public Date getBirthday() {
    return this.birthday;
  }

  public void setBirthday(Date birthday) {
    this.birthday = birthday;
  }

  public String getComment() {
    return this.comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public Integer getCustomerGroupNo() {
    return this.customerGroupNo;
  }

  public void setCustomerGroupNo(Integer customerGroupNo) {
    this.customerGroupNo = customerGroupNo;
  }

  public Boolean getGroupRole() {
    return this.groupRole;
  }

  public void setGroupRole(Boolean groupRole) {
    this.groupRole = groupRole;
  }

  public Boolean getImported() {
    return this.imported;
  }

  public void setImported(Boolean imported) {
    this.imported = imported;
  }

  public String getNotes() {
    return this.notes;
  }

  public void setNotes(String notes) {
    this.notes = notes;
  }

  public Boolean getUnselectable() {
    return this.unselectable;
  }

  public void setUnselectable(Boolean unselectable) {
    this.unselectable = unselectable;
  }

  public Long getPlanetCustomerRoleUpdateCnt() {
    return this.planetCustomerRoleUpdateCnt;
  }

  public void setPlanetCustomerRoleUpdateCnt(Long planetCustomerRoleUpdateCnt) {
    this.planetCustomerRoleUpdateCnt = planetCustomerRoleUpdateCnt;
  }

  public Long getPlanetContactMasterUpdateCnt() {
    return this.planetContactMasterUpdateCnt;
  }

  public void setPlanetContactMasterUpdateCnt(Long planetContactMasterUpdateCnt) {
    this.planetContactMasterUpdateCnt = planetContactMasterUpdateCnt;
  }

  public Long getPlanetMainCustomerRoleUpdateCnt() {
    return this.planetMainCustomerRoleUpdateCnt;
  }

  public void setPlanetMainCustomerRoleUpdateCnt(Long planetMainCustomerRoleUpdateCnt) {
    this.planetMainCustomerRoleUpdateCnt = planetMainCustomerRoleUpdateCnt;
  }

}
