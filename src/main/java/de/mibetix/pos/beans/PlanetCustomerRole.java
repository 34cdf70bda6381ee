/*
 * Holds twelve nullable values in private fields: numbers, two free-text strings, a birthday and
 * two Boolean flags. The accessors do nothing beyond reading or assigning those fields.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.taldatec.transaction.TRow;

/** Row bean of the table planet_customer_roles. */
public class PlanetCustomerRole extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer contactNo;
  /**
   * The Date is kept by reference: setBirthday stores the caller's object, so mutating that object
   * afterwards changes the birthday held here.
   */
  private Date birthday;
  /**
   * comment and notes are separate String fields, and no length limit or trimming is applied to
   * them here.
   */
  private String comment;
  private Integer companyNo;
  private Integer customerGroupNo;
  private Integer customerNo;
  /**
   * groupRole and unselectable are Boolean, not boolean, so a freshly constructed bean holds null
   * for both rather than false.
   */
  private Boolean groupRole;
  private String notes;
  private Boolean unselectable;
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

  public Integer getContactNo() {
    return this.contactNo;
  }

  public void setContactNo(Integer contactNo) {
    this.contactNo = contactNo;
  }

  public void setBirthday(Date birthday) {
    this.birthday = birthday;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public void setCompanyNo(Integer companyNo) {
    this.companyNo = companyNo;
  }

  public void setCustomerGroupNo(Integer customerGroupNo) {
    this.customerGroupNo = customerGroupNo;
  }

  public void setCustomerNo(Integer customerNo) {
    this.customerNo = customerNo;
  }

  public void setGroupRole(Boolean groupRole) {
    this.groupRole = groupRole;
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
