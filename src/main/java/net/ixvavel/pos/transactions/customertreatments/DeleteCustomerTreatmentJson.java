/*
 * Handles a delete request by passing the request, the responder's cache, the connection and a
 * fresh PosContext to DeleteCustomerTreatment.deleteData, then responding with whatever that
 * returns.
 */
package net.ixvavel.pos.transactions.customertreatments;

import java.sql.Connection;

import net.ixvavel.pos.transactions.customertreatments.modify.impl.DeleteCustomerTreatment;
import net.ixvavel.pos.transactions.customertreatments.modify.requestbeans.DeleteCustomerTreatmentRequest;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;

/** Deletes a treatment with its groups and field values: {"request":{"treatmentId":..}}. */
public class DeleteCustomerTreatmentJson extends AbstractCustomerTreatmentJson {

  private static final long serialVersionUID = 1L;

  /**
   * Passed on unchecked, so a null request reaches deleteData as is.
   */
  private DeleteCustomerTreatmentRequest request;

  @Override
  public void executeSql(Session session, IResponder response, Connection c) throws Exception {
    response.respond(new DeleteCustomerTreatment().deleteData(response.getCache(), c, posContext(response), this.request));
  }

}
