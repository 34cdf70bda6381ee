/*
 * Runs purchase note transactions against a TestServer. It is seeded in start with an open session
 * on drawer 1, two draft purchase invoices with positions, and a booked invoice 50 with its
 * delivery note and a 12.00 payment taken in. Tests drive TBulkStorePurchasePosPayments,
 * TCancelPurchaseInv and the JSON loaders LoadJSPurchaseNote and LoadJSPurchaseNoteList. They then
 * check the written rows with plain SQL through query. Refusals come back either as
 * TransactException codes, read by errorCode, or as strings starting with "-" from the JSON calls.
 */
package de.mibetix.pos.db.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.server.TestServer;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import net.ixvavel.pos.transactions.LoadJSPurchaseNote;
import net.ixvavel.pos.transactions.LoadJSPurchaseNoteList;
import net.rl.obj.json.transaction.Session;
import net.taldatec.client.HttpObjClient;
import net.taldatec.client.IObjEventListener;
import net.taldatec.client.ObjEvent;
import net.taldatec.transaction.Transaction;
import net.taldatec.transaction.TransactException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class PurchaseNoteTest {

  private static TestServer server;

  private static HttpObjClient client;

  private static String hash;

  @BeforeClass
  public static void start() throws Exception {
    server = new TestServer("purchtest", false);
    // Every row uses tenant 2 and pos P1, the same values the transactions and the login below are
    // built with, so they find these rows.
    String[] rows = {
        "INSERT INTO pos_sessions (tenant_no, pos_cd, drawer_no, pos_session_id, session_start_ts, cash_start)"
            + " VALUES (2, 'P1', 1, 1, CURRENT_TIMESTAMP, 100)",
        // drafts 1 (turned into an invoice by the bulk payments) and 2 (loaded)
        "INSERT INTO d_purchase_invs (tenant_no, pos_cd, purchase_inv_id, company_no, department_no, businessunit_no,"
            + " purchase_inv_cd, purchase_inv_ts, supplier_no, stock_no) VALUES (2, 'P1', 1, 1, 1, 2, 'R-100',"
            + " CURRENT_TIMESTAMP, 7, 1), (2, 'P1', 2, 1, 1, 2, 'R-200', CURRENT_TIMESTAMP, 7, 1)",
        "INSERT INTO d_purchase_inv_positions (tenant_no, pos_cd, purchase_inv_id, purchase_inv_position_id, item_cd,"
            + " item_nm, amount, position_gross_price, stockable) VALUES (2, 'P1', 1, 1, 'A1', 'Oil', 3, 30, 1),"
            + " (2, 'P1', 1, 2, 'F1', 'Freight', 1, 5, 0), (2, 'P1', 2, 1, 'A1', 'Oil', 2, 20, 1)",
        // invoice 50 with its delivery note and 12.00 taken in at drawer 1 (a supplier's refund)
        "INSERT INTO purchase_invs (tenant_no, pos_cd, purchase_inv_id, company_no, department_no, purchase_inv_cd,"
            + " purchase_inv_ts, booking_ts, booking_state, supplier_no) VALUES (2, 'P1', 50, 1, 1, 'R-50',"
            + " CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 5, 7)",
        "INSERT INTO purchase_dlns (tenant_no, pos_cd, purchase_dln_id, company_no, department_no, businessunit_no,"
            + " purchase_dln_ts) VALUES (2, 'P1', 50, 1, 1, 2, CURRENT_TIMESTAMP)",
        "INSERT INTO purchase_dln_positions (tenant_no, pos_cd, purchase_dln_id, purchase_dln_position_id, item_cd,"
            + " amount, stockable) VALUES (2, 'P1', 50, 1, 'A1', 4, 1)",
        "INSERT INTO pos_payments (tenant_no, pos_cd, drawer_no, pos_session_id, pos_payment_id, purchase_inv_id,"
            + " payment, payment_direction, payment_type) VALUES (2, 'P1', 1, 1, 100, 50, 12, 1, 1)" };
    try (Connection c = server.connection()) {
      for (String row : rows) {
        c.createStatement().execute(row);
      }
    }
    client = new HttpObjClient();
    client.login(new IObjEventListener() {
      public boolean hasInterestIn(ObjEvent e) {
        return false;
      }

      public void processObjEvent(ObjEvent e) {
      }
    }, server.url, 2, "admin", TestServer.ADMIN_MD5, "test");
    hash = server.login("T1", 1);
  }

  @AfterClass
  public static void stop() throws Exception {
    client.logout(server.url);
    server.stop();
  }

  /**
   * Flattens a result into text, joining columns with "," and rows with ";", using getString for
   * each value. For example, "1,1,30.0;1,1,5.0" is two rows of three columns, and an empty result
   * gives "".
   */
  private static String query(String sql) throws Exception {
    try (Connection c = server.connection(); ResultSet rs = c.createStatement().executeQuery(sql)) {
      StringBuilder sb = new StringBuilder();
      while (rs.next()) {
        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
          // The first column of a row gets ";" only once something has been written, so no
          // separator leads the text.
          sb.append(i > 1 ? "," : sb.length() > 0 ? ";" : "").append(rs.getString(i));
        }
      }
      return sb.toString();
    }
  }

  /**
   * Runs the transaction and returns the code of the TransactException it throws; a transaction
   * that succeeds fails the test.
   */
  private static int errorCode(Transaction t) {
    try {
      client.execute(server.url, t);
    }
    catch (TransactException e) {
      return e.getCode();
    }
    fail("no error");
    // Not reached, as fail throws; the method still needs a return value.
    return 0;
  }

  private static PosPayment payment(int type, int direction, double amount) {
    PosPayment p = new PosPayment();
    p.setCurrencyCd("EUR");
    p.setPaymentType(type);
    p.setPaymentDirection(direction);
    p.setPayment(amount);
    return p;
  }

  /**
   * Builds the bulk transaction for tenant 2, pos P1 and company 1. Drawer, note id and note type
   * may be null, which the refusal checks below rely on.
   */
  private static TBulkStorePurchasePosPayments bulk(Integer drawerNo, Integer noteId, Integer noteType) {
    TBulkStorePurchasePosPayments t = new TBulkStorePurchasePosPayments();
    t.setTenantNo(2);
    t.setPosCd("P1");
    t.setCompanyNo(1);
    t.setDrawerNo(drawerNo);
    t.setPurchaseNoteId(noteId);
    t.setPurchaseNoteType(noteType);
    return t;
  }

  /**
   * Builds a cancel of one purchase invoice that carries an employee name in the session; the
   * reason may be null.
   */
  private static TCancelPurchaseInv cancel(Integer purchaseInvId, String reason) {
    Session session = new Session();
    session.setEmployeeNm("Anna");
    TCancelPurchaseInv t = new TCancelPurchaseInv();
    t.setTenantNo(2);
    t.setPosCd("P1");
    t.setCompanyNo(1);
    t.setJsSession(session);
    t.setPurchaseInvId(purchaseInvId);
    t.setCancelReason(reason);
    return t;
  }

  @Test
  public void bulkPaymentsTurnTheDraftIntoAClosedInvoice() throws Exception {
    // Note type 0 names draft 1; with close set, the result is a booked invoice with state 5 under
    // the draft's code R-100 and supplier 7.
    TBulkStorePurchasePosPayments t = bulk(1, 1, 0);
    t.setClose(true);
    // A payment of 30 with type 1 and one of 5 with type 8, both with direction 2, equal the
    // draft's gross positions of 30 and 5.
    t.setNewPosPayments(new Vector<PosPayment>(java.util.Arrays.asList(payment(1, 2, 30.0), payment(8, 2, 5.0))));
    Integer id = (Integer) client.execute(server.url, t);
    assertEquals("5,R-100,7", query("SELECT booking_state, purchase_inv_cd, supplier_no FROM purchase_invs"
        + " WHERE purchase_inv_id = " + id));
    // The draft row is gone once the invoice exists.
    assertEquals("0", query("SELECT count(*) FROM d_purchase_invs WHERE purchase_inv_id = 1"));
    // Only the stockable oil position with amount 3 reaches the delivery note; the freight
    // position with stockable 0 does not.
    assertEquals("A1,3.0", query("SELECT item_cd, amount FROM purchase_dln_positions WHERE purchase_dln_id = " + id));
    assertEquals("1,1,30.0;1,1,5.0", query("SELECT drawer_no, pos_session_id, payment"
        + " FROM pos_payments WHERE purchase_inv_id = " + id + " ORDER BY pos_payment_id"));
    // cash_purchase_out holds 30, the type 1 payment alone; the 5.0 of type 8 is not in it.
    assertEquals("30.0", query("SELECT cash_purchase_out FROM pos_sessions WHERE drawer_no = 1"));

    // type 1 pays an existing invoice; no open session, missing input and a missing draft are refused
    t = bulk(1, id, 1);
    t.addNewPosPayment(payment(1, 2, 1.0));
    // Paying an existing invoice returns that same invoice id.
    assertEquals(id, client.execute(server.url, t));
    assertEquals(13, errorCode(bulk(9, id, 1)));
    assertEquals(11, errorCode(bulk(1, id, null)));
    assertEquals(8, errorCode(bulk(1, 99, 0)));
  }

  @Test
  public void cancelWritesACreditNoteAndPaysOutWhatWasTakenIn() throws Exception {
    // Cancelling invoice 50 returns the id of a new credit note.
    Integer cn = (Integer) client.execute(server.url, cancel(50, "wrong goods"));
    // The credit note takes the code C-R-50 and keeps booking state 5 and supplier 7 of the
    // invoice.
    assertEquals("C-R-50,5,7", query("SELECT purchase_inv_cd, booking_state, supplier_no FROM purchase_invs"
        + " WHERE purchase_inv_id = " + cn));
    assertEquals(String.valueOf(cn), query("SELECT canceled_by_purchase_inv_id FROM purchase_invs"
        + " WHERE purchase_inv_id = 50"));
    // The delivered amount of 4 comes back negated as -4.
    assertEquals("-4.0", query("SELECT amount FROM purchase_dln_positions WHERE purchase_dln_id = " + cn));
    // The 12.00 taken in at drawer 1 goes out again as type 7 with direction 2, with the credit
    // note code as reference and the session's employee name.
    assertEquals("1,1,7,2,12.0,C-R-50,Anna", query("SELECT drawer_no, pos_session_id, payment_type,"
        + " payment_direction, payment, payment_ref, employee_nm FROM pos_payments WHERE purchase_inv_id = " + cn));

    // An invoice already cancelled gives 14 whatever the reason, even a null one, and an unknown
    // id gives 8.
    assertEquals(14, errorCode(cancel(50, "again")));
    assertEquals(14, errorCode(cancel(50, null)));
    assertEquals(8, errorCode(cancel(99, "none")));
  }

  @Test
  public void loadNotesAsJson() throws Exception {
    String note = LoadJSPurchaseNote.class.getName();
    // Draft 2 of the seed holds two of oil, shown as 2,00.
    String draft = server.json(note, "{\"sessionHash\":\"" + hash + "\",\"purchaseNoteId\":2,\"purchaseNoteType\":0}");
    assertTrue(draft, draft.contains("\"purchaseInvCd\":\"R-200\"") && draft.contains("\"amountDesc\":\"2,00\"")
        && draft.contains("\"purchaseNoteType\":0"));
    String inv = server.json(note, "{\"sessionHash\":\"" + hash + "\",\"purchaseNoteId\":50,\"purchaseNoteType\":1}");
    assertTrue(inv, inv.contains("\"purchaseInvCd\":\"R-50\"") && inv.contains("\"paymentDesc\":\"12,00\""));
    // Without a note type an unknown id gives JSON null, and without sessionHash the answer is
    // -noSession.
    assertEquals("null", server.json(note, "{\"sessionHash\":\"" + hash + "\",\"purchaseNoteId\":99}"));
    assertEquals("\"-noSession\"", server.json(note, "{\"purchaseNoteId\":2}"));

    String list = "{\"sessionHash\":\"" + hash + "\",\"paging\":{\"offset\":0,\"dataPerPage\":10},\"filter\":%s}";
    String drafts = server.json(LoadJSPurchaseNoteList.class.getName(), String.format(list, "{\"noteType\":\"0\"}"));
    assertTrue(drafts, drafts.contains("\"uniqueId\":\"D2\"") && !drafts.contains("\"I"));
    String closed = server.json(LoadJSPurchaseNoteList.class.getName(), String.format(list,
        "{\"noteType\":\"2\",\"bookingPeriod\":\"" + System.currentTimeMillis() + "\"}"));
    // Note type 2 with the current time as booking period finds invoice 50, booked in start, as
    // I50.
    assertTrue(closed, closed.contains("\"uniqueId\":\"I50\"") && closed.contains("\"purchaseNoteType\":2"));
    String noSupplier = server.json(LoadJSPurchaseNoteList.class.getName(), String.format(list,
        "{\"noteType\":\"2\",\"supplier\":\"false\"}"));
    // A supplier filter of false lists nothing here, as the seeded invoice has supplier 7.
    assertTrue(noSupplier, noSupplier.contains("\"data\":[]"));
  }

}
