package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.ContactMaster;

import java.io.Serializable;

/** JSON form of a ContactMaster row: a customer's master code and the contact it belongs to. */
public class GJSContactMaster implements Serializable {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String masterCd;
  private Integer contactNo;
  private Boolean deleted;
  private Long mainUpdateCnt;
  private Long updateCnt;

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  /** The row has no Double values, so there is no text to convert. */
  public void stringToDouble() {
  }

  public ContactMaster toContactMaster() {
    ContactMaster contactMaster = new ContactMaster();
    contactMaster.setTenantNo(this.tenantNo);
    contactMaster.setMasterCd(this.masterCd);
    contactMaster.setContactNo(this.contactNo);
    contactMaster.setDeleted(this.deleted);
    contactMaster.setMainUpdateCnt(this.mainUpdateCnt);
    contactMaster.setUpdateCnt(this.updateCnt);
    return contactMaster;
  }

}
