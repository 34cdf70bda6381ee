package net.mibetix.pos.beans;

import java.io.Serializable;

/**
 * What one server holds of the contact masters of a point of sale: their highest update counter,
 * null for none.
 */
public class PosContactIds implements Serializable {

  private static final long serialVersionUID = 1L;

  private Long contactMasterUpdateCnt;

  public Long getContactMasterUpdateCnt() {
    return this.contactMasterUpdateCnt;
  }

  public void setContactMasterUpdateCnt(Long contactMasterUpdateCnt) {
    this.contactMasterUpdateCnt = contactMasterUpdateCnt;
  }

}
