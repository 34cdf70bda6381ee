/*
 * Keeps five values. tenantNo, masterCd and updateCnt have a getter and a setter, while contactNo
 * and mainUpdateCnt have only getters.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table customer_masters. */
public class CustomerMaster extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String masterCd;
  /**
   * No code in this class assigns contactNo or mainUpdateCnt, so unless something outside the
   * class sets them, they read as null.
   */
  private Integer contactNo;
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

  public Long getMainUpdateCnt() {
    return this.mainUpdateCnt;
  }

  public Long getUpdateCnt() {
    return this.updateCnt;
  }

  public void setUpdateCnt(Long updateCnt) {
    this.updateCnt = updateCnt;
  }

}
