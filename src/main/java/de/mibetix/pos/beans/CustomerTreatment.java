/*
 * Holds seven values. tenantNo, posCd and treatmentId can be read and written, while companyNo,
 * contactNo, customerNo and treatmentTs can only be set, because the class offers no getters for
 * them.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.taldatec.transaction.TRow;

/** Row bean of the table customer_treatments. */
public class CustomerTreatment extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer treatmentId;
  private Integer companyNo;
  private Integer contactNo;
  private Integer customerNo;
  /**
   * setTreatmentTs keeps the caller's Date object, so any later change the caller makes to that
   * object also shows up in this bean.
   */
  private Date treatmentTs;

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

  public Integer getTreatmentId() {
    return this.treatmentId;
  }

  public void setTreatmentId(Integer treatmentId) {
    this.treatmentId = treatmentId;
  }

  public void setCompanyNo(Integer companyNo) {
    this.companyNo = companyNo;
  }

  public void setContactNo(Integer contactNo) {
    this.contactNo = contactNo;
  }

  public void setCustomerNo(Integer customerNo) {
    this.customerNo = customerNo;
  }

  public void setTreatmentTs(Date treatmentTs) {
    this.treatmentTs = treatmentTs;
  }

}
