/*
 * Links a contact number to a master code. MigrationOhneCrsChainStore keys these rows by contact
 * number and keeps the existing ones. It builds each missing one from a customer master, a group's
 * casual customer or a random UUID.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table contact_masters. */
public class ContactMaster extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String masterCd;
  private Integer contactNo;
  /**
   * Deleted and the main update counter can be set but not read through this class.
   */
  private Boolean deleted;
  private Long mainUpdateCnt;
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

  public Integer getContactNo() {
    return this.contactNo;
  }

  public void setContactNo(Integer contactNo) {
    this.contactNo = contactNo;
  }

  public void setDeleted(Boolean deleted) {
    this.deleted = deleted;
  }

  public void setMainUpdateCnt(Long mainUpdateCnt) {
    this.mainUpdateCnt = mainUpdateCnt;
  }

  public Long getUpdateCnt() {
    return this.updateCnt;
  }

  public void setUpdateCnt(Long updateCnt) {
    this.updateCnt = updateCnt;
  }

}
