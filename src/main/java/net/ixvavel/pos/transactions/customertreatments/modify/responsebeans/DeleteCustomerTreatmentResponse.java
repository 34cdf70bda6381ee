package net.ixvavel.pos.transactions.customertreatments.modify.responsebeans;

import java.io.Serializable;

/** Answer of a treatment delete; it carries no data. */
public class DeleteCustomerTreatmentResponse implements Serializable {

  private static final long serialVersionUID = 1L;

}
