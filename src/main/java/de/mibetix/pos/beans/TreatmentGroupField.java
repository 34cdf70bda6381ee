/*
 * Holds one row of treatment_group_fields as plain fields with getters and setters. Its key in
 * PosCache is the TreatmentGroup key plus treatment_group_field_id. Through its first three
 * fields, each field row therefore belongs to exactly one treatment group.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table treatment_group_fields. */
public class TreatmentGroupField extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer treatmentGroupId;
  /**
   * Numbers a field only within its group: (1, "A", 3, 7) and (1, "A", 4, 7) are different rows,
   * and the first belongs to group (1, "A", 3).
   */
  private Integer treatmentGroupFieldId;
  private String treatmentGroupFieldNm;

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

  public String getTreatmentGroupFieldNm() {
    return this.treatmentGroupFieldNm;
  }

  public void setTreatmentGroupFieldNm(String treatmentGroupFieldNm) {
    this.treatmentGroupFieldNm = treatmentGroupFieldNm;
  }

}
