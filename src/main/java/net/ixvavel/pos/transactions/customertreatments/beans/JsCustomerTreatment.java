/*
 * Represents one treatment as read back and builds its group list by appending. Only treatmentId
 * can be read through a getter; the time is only set and the groups are only added.
 */
package net.ixvavel.pos.transactions.customertreatments.beans;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

/** One treatment of a customer as read back: its id, its time and its groups. */
public class JsCustomerTreatment implements Serializable {

  private static final long serialVersionUID = 1L;

  private Integer treatmentId;
  /**
   * Keeps the caller's Date reference, not a copy.
   */
  private Date treatmentTs;
  /**
   * Starts as an empty Vector, so adding never meets a null list; groups are kept in the order
   * they are added, including duplicates and nulls.
   */
  private Vector<JsCustomerTreatmentGroup> jsCustomerTreatmentGroups = new Vector<JsCustomerTreatmentGroup>();

  public Integer getTreatmentId() {
    return this.treatmentId;
  }

  public void setTreatmentId(Integer treatmentId) {
    this.treatmentId = treatmentId;
  }

  public void setTreatmentTs(Date treatmentTs) {
    this.treatmentTs = treatmentTs;
  }

  public void addJsCustomerTreatmentGroup(JsCustomerTreatmentGroup jsCustomerTreatmentGroup) {
    this.jsCustomerTreatmentGroups.add(jsCustomerTreatmentGroup);
  }

}
