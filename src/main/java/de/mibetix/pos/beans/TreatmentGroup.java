/*
 * Holds one row of treatment_groups as plain fields with getters and setters. PosCache registers
 * it under the key columns tenant_no, pos_cd and treatment_group_id, which match its first three
 * fields.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table treatment_groups. */
public class TreatmentGroup extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  /**
   * Group ids are unique only within one tenant and pos code, because this is the last of the
   * three key columns.
   */
  private Integer treatmentGroupId;
  private String treatmentGroupNm;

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

  public String getTreatmentGroupNm() {
    return this.treatmentGroupNm;
  }

  public void setTreatmentGroupNm(String treatmentGroupNm) {
    this.treatmentGroupNm = treatmentGroupNm;
  }

}
