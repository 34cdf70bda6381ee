package de.mibetix.pos.beans;

/** Row bean of the table d_sales_inv_payments: the columns of sales_inv_payments. */
public class DSalesInvPayment extends SalesInvPayment {

  private static final long serialVersionUID = 1L;

}
