/*
 * Carries five nullable values, two Integer, two String and one Long, through accessors that only
 * read or assign the private fields.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table planet_customer_masters. */
public class PlanetCustomerMaster extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private String masterCd;
  private Integer contactNo;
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

  /**
   * Returns the stored reference unchanged. On a bean that was never given a master code it yields
   * null, so getMasterCd().equals(x) would throw NullPointerException there.
   */
  public String getMasterCd() {
    return this.masterCd;
  }

  public void setMasterCd(String masterCd) {
    this.masterCd = masterCd;
  }

  public void setContactNo(Integer contactNo) {
    this.contactNo = contactNo;
  }

  public void setUpdateCnt(Long updateCnt) {
    this.updateCnt = updateCnt;
  }

}
