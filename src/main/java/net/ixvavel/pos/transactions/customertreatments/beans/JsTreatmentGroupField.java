/*
 * Describes one named field of a treatment group as a plain serializable bean with a getter and a
 * setter for each field. All three values stay null until they are set.
 */
package net.ixvavel.pos.transactions.customertreatments.beans;

import java.io.Serializable;

/** JSON form of a TreatmentGroupField: a named field of a treatment group. */
public class JsTreatmentGroupField implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Links the field to its owning group by id only; nothing here checks that the group exists or
   * that the id is non-null.
   */
  private Integer treatmentGroupId;
  /**
   * Boxed Integer, so an unset field id reads back as null rather than 0.
   */
  private Integer treatmentGroupFieldId;
  private String treatmentGroupFieldNm;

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
