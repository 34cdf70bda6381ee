/*
 * Handles a store request by passing the request, the responder's cache, the connection and a
 * fresh PosContext to StoreCustomerTreatment.storeData, then responding with its result.
 */
package net.ixvavel.pos.transactions.customertreatments;

import java.sql.Connection;

import net.ixvavel.pos.transactions.customertreatments.modify.impl.StoreCustomerTreatment;
import net.ixvavel.pos.transactions.customertreatments.modify.requestbeans.StoreCustomerTreatmentRequest;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;

/** Stores a contact's treatment with exactly the groups and field values sent in "request". */
public class StoreCustomerTreatmentJson extends AbstractCustomerTreatmentJson {

  private static final long serialVersionUID = 1L;

  private StoreCustomerTreatmentRequest request;

  @Override
  public void executeSql(Session session, IResponder response, Connection c) throws Exception {
    // storeData reads the contact number from the request at once, so a null request ends in a
    // NullPointerException.
    response.respond(new StoreCustomerTreatment().storeData(response.getCache(), c, posContext(response), this.request));
  }

}
