/*
 * Handles a read request by passing the request, the responder's cache, the connection and a fresh
 * PosContext to ReadCustomerTreatments.readData, then responding with its result.
 */
package net.ixvavel.pos.transactions.customertreatments;

import java.sql.Connection;

import net.ixvavel.pos.transactions.customertreatments.read.impl.ReadCustomerTreatments;
import net.ixvavel.pos.transactions.customertreatments.read.requestbeans.ReadCustomerTreatmentsRequest;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;

/** Reads a contact's treatments with their groups and field values: {"request":{"contactNo":..}}. */
public class ReadCustomerTreatmentsJson extends AbstractCustomerTreatmentJson {

  private static final long serialVersionUID = 1L;

  /**
   * Passed on unchecked, so a null request reaches readData as is.
   */
  private ReadCustomerTreatmentsRequest request;

  @Override
  public void executeSql(Session session, IResponder response, Connection c) throws Exception {
    response.respond(new ReadCustomerTreatments().readData(response.getCache(), c, posContext(response), this.request));
  }

}
