/*
 * Serializable answer bean whose only state is the Vector of treatments; setJsCustomerTreatments
 * stores the reference as given, so later changes to that Vector show in the response.
 */
package net.ixvavel.pos.transactions.customertreatments.read.responsebeans;

import java.io.Serializable;
import java.util.Vector;

import net.ixvavel.pos.transactions.customertreatments.beans.JsCustomerTreatment;

/** The treatments read, newest first. */
public class ReadCustomerTreatmentsResponse implements Serializable {

  private static final long serialVersionUID = 1L;

  private Vector<JsCustomerTreatment> jsCustomerTreatments;

  public void setJsCustomerTreatments(Vector<JsCustomerTreatment> jsCustomerTreatments) {
    this.jsCustomerTreatments = jsCustomerTreatments;
  }

}
