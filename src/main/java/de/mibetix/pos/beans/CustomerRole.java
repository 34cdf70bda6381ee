/*
 * Packs twelve values into a mutable bean: Integer numbers, a Date, two free-text Strings, three
 * Boolean flags and a Long counter, each behind a plain getter and setter. The bean stores what it
 * is given and returns it unchanged. No method checks that the numbers match anything or that the
 * flags agree with each other.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.taldatec.transaction.TRow;

/** Row bean of the table customer_roles. */
public class CustomerRole extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer companyNo;
  private Integer customerNo;
  private Integer contactNo;
  /**
   * The getter returns the stored Date object itself, so a caller that changes it changes this
   * bean; copy the Date first if a changed value is needed.
   */
  private Date birthday;
  private String comment;
  private Integer customerGroupNo;
  /**
   * The three Boolean fields start as null, and unboxing one directly in a condition then throws
   * NullPointerException; Boolean.TRUE.equals(getGroupRole()) reads null as false.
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

  public Integer getCompanyNo() {
    return this.companyNo;
  }

  public void setCompanyNo(Integer companyNo) {
    this.companyNo = companyNo;
  }

  public Integer getCustomerNo() {
    return this.customerNo;
  }

  public void setCustomerNo(Integer customerNo) {
    this.customerNo = customerNo;
  }

  public Integer getContactNo() {
    return this.contactNo;
  }

  public void setContactNo(Integer contactNo) {
    this.contactNo = contactNo;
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

  public Long getUpdateCnt() {
    return this.updateCnt;
  }

  public void setUpdateCnt(Long updateCnt) {
    this.updateCnt = updateCnt;
  }

}
