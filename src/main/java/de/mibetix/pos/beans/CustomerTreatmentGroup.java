/*
 * Keeps ten values. tenantNo, posCd, treatmentId and treatmentGroupId have getters and setters,
 * and the other six fields have only setters. The same tenantNo, posCd and treatmentId fields also
 * appear in CustomerTreatment and CustomerTreatmentGroupField, so callers can match these rows by
 * equal values.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table customer_treatment_groups. */
public class CustomerTreatmentGroup extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer treatmentId;
  private Integer treatmentGroupId;
  private String comment;
  private Integer companyNo;
  /**
   * The employee number and name are set separately, and so are the operating employee's number
   * and name; nothing here keeps either pair consistent.
   */
  private String employeeNm;
  private Integer employeeNo;
  private String operatingEmployeeNm;
  private Integer operatingEmployeeNo;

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

  public Integer getTreatmentGroupId() {
    return this.treatmentGroupId;
  }

  public void setTreatmentGroupId(Integer treatmentGroupId) {
    this.treatmentGroupId = treatmentGroupId;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public void setCompanyNo(Integer companyNo) {
    this.companyNo = companyNo;
  }

  public void setEmployeeNm(String employeeNm) {
    this.employeeNm = employeeNm;
  }

  public void setEmployeeNo(Integer employeeNo) {
    this.employeeNo = employeeNo;
  }

  public void setOperatingEmployeeNm(String operatingEmployeeNm) {
    this.operatingEmployeeNm = operatingEmployeeNm;
  }

  public void setOperatingEmployeeNo(Integer operatingEmployeeNo) {
    this.operatingEmployeeNo = operatingEmployeeNo;
  }

}
