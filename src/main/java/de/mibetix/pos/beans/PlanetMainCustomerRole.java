/*
 * Holds ten nullable values in private fields, among them a text code, a birthday, free text and
 * three Boolean flags. The accessors only read or assign those fields.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.taldatec.transaction.TRow;

/** Row bean of the table planet_main_customer_roles. */
public class PlanetMainCustomerRole extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String masterCd;
  private Date birthday;
  private String comment;
  private Integer customerGroupNo;
  /**
   * Three-state Boolean: getGroupRole returns null when unset, so
   * Boolean.TRUE.equals(getGroupRole()) tests it without risking NullPointerException.
   */
  private Boolean groupRole;
  private Boolean imported;
  private String notes;
  private Boolean unselectable;
  private Long updateCnt;

  public Integer getTenantNo() {
    return this.tenantNo;
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public String getMasterCd() {
    return this.masterCd;
  }

  public void setMasterCd(String masterCd) {
    this.masterCd = masterCd;
  }

  /**
   * Keeps the caller's Date instance rather than a copy, so later setTime calls on that instance
   * alter this bean too.
   */
  public void setBirthday(Date birthday) {
    this.birthday = birthday;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  /**
   * Returns the boxed Integer unchanged. Comparing two such values with == compares references and
   * matches reliably only for small cached values, so equals is the comparison that follows the
   * numbers.
   */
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

  public void setImported(Boolean imported) {
    this.imported = imported;
  }

  public void setNotes(String notes) {
    this.notes = notes;
  }

  public void setUnselectable(Boolean unselectable) {
    this.unselectable = unselectable;
  }

  public void setUpdateCnt(Long updateCnt) {
    this.updateCnt = updateCnt;
  }

}
