/*
 * Holds five values with getters and setters, plus a String that has only a setter. It repeats
 * tenantNo, posCd, treatmentId and treatmentGroupId from CustomerTreatmentGroup and adds
 * treatmentGroupFieldId. Several field rows can therefore belong to one group by carrying equal
 * values for those four.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table customer_treatment_group_fields. */
public class CustomerTreatmentGroupField extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer treatmentId;
  private Integer treatmentGroupId;
  private Integer treatmentGroupFieldId;
  /**
   * The value is stored as given, with no length or format check, and null is accepted.
   */
  private String treatmentGroupFieldValue;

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

  public Integer getTreatmentGroupFieldId() {
    return this.treatmentGroupFieldId;
  }

  public void setTreatmentGroupFieldId(Integer treatmentGroupFieldId) {
    this.treatmentGroupFieldId = treatmentGroupFieldId;
  }

  public void setTreatmentGroupFieldValue(String treatmentGroupFieldValue) {
    this.treatmentGroupFieldValue = treatmentGroupFieldValue;
  }

}
