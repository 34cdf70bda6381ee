/*
 * Pairs a treatment group's id with its display name as a plain serializable bean. Both fields
 * stay null until they are set.
 */
package net.ixvavel.pos.transactions.customertreatments.beans;

import java.io.Serializable;

/** JSON form of a TreatmentGroup: a kind of treatment with its name. */
public class JsTreatmentGroup implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Neither null nor uniqueness is checked here.
   */
  private Integer treatmentGroupId;
  private String treatmentGroupNm;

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
