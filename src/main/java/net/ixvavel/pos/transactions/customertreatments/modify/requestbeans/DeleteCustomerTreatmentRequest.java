package net.ixvavel.pos.transactions.customertreatments.modify.requestbeans;

import java.io.Serializable;

/** The treatment to delete, with its groups and field values. */
public class DeleteCustomerTreatmentRequest implements Serializable {

  private static final long serialVersionUID = 1L;

  private Integer treatmentId;

  public Integer getTreatmentId() {
    return this.treatmentId;
  }

}
