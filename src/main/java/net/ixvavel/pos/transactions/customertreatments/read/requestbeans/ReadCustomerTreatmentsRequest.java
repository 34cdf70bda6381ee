package net.ixvavel.pos.transactions.customertreatments.read.requestbeans;

import java.io.Serializable;
import java.util.Date;

/**
 * Which treatments of a contact to read: all of them, or those with a group, on a day or with an
 * id. Only contactNo is required.
 */
public class ReadCustomerTreatmentsRequest implements Serializable {

  private static final long serialVersionUID = 1L;

  private Integer contactNo;
  private Integer treatmentGroupId;
  private Date treatmentTs;
  private Integer customerTreatmentId;

  public Integer getContactNo() {
    return this.contactNo;
  }

  public Integer getTreatmentGroupId() {
    return this.treatmentGroupId;
  }

  public Date getTreatmentTs() {
    return this.treatmentTs;
  }

  public Integer getCustomerTreatmentId() {
    return this.customerTreatmentId;
  }

}
