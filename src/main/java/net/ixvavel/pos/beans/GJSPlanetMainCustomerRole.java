/*
 * Carries one customer-role row as a serializable bean that is filled only through setters. It
 * declares no getters and no conversion method, and every field stays null until it is set.
 */
package net.ixvavel.pos.beans;

import java.io.Serializable;
import java.util.Date;

/** JSON form of a PlanetMainCustomerRole row: a customer's role kept on the planet. */
public class GJSPlanetMainCustomerRole implements Serializable {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String masterCd;
  private Integer customerGroupNo;
  /**
   * Keeps the caller's Date reference, not a copy.
   */
  private Date birthday;
  private String comment;
  /**
   * Boxed flags: null means not set, which is distinct from false.
   */
  private Boolean imported;
  private Boolean unselectable;
  private String notes;

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public void setMasterCd(String masterCd) {
    this.masterCd = masterCd;
  }

  public void setCustomerGroupNo(Integer customerGroupNo) {
    this.customerGroupNo = customerGroupNo;
  }

  public void setBirthday(Date birthday) {
    this.birthday = birthday;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public void setImported(Boolean imported) {
    this.imported = imported;
  }

  public void setUnselectable(Boolean unselectable) {
    this.unselectable = unselectable;
  }

  public void setNotes(String notes) {
    this.notes = notes;
  }

}
