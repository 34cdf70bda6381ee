package net.ixvavel.pos.transactions.customertreatments.modify.responsebeans;

import java.io.Serializable;

/** Answer of a treatment store; it carries no data. */
public class StoreCustomerTreatmentResponse implements Serializable {

  private static final long serialVersionUID = 1L;

}
