/*
 * Runs sales note transactions against a TestServer that holds open session 1 with 100 on drawer
 * 1. The helpers invoice and pay write invoices, positions, delivery notes and POS payments
 * straight into the tables with SQL. The tests then call cancellation, draft, invoice chain and
 * payment transactions, either typed through client.execute or as JSON through server.json, and
 * check the rows with query. Each test uses its own invoice and payment ids, so rows from tests
 * sharing the database don't collide.
 */
package de.mibetix.pos.db.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.server.TestServer;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import net.ixvavel.pos.transactions.LoadSalesPrintableNotes;
import net.ixvavel.pos.transactions.SalesPaymentProcess;
import net.rl.obj.json.transaction.Session;
import net.taldatec.client.HttpObjClient;
import net.taldatec.client.IObjEventListener;
import net.taldatec.client.ObjEvent;
import net.taldatec.transaction.TransactException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SalesNoteTest {

  private static TestServer server;

  private static HttpObjClient client;

  private static String hash;

  /**
   * Shared by every transaction that carries an employee name; the name is only set in start.
   */
  private static final Session SESSION = new Session();

  @BeforeClass
  public static void start() throws Exception {
    server = new TestServer("salestest", false);
    sql("INSERT INTO pos_sessions (tenant_no, pos_cd, drawer_no, pos_session_id, session_start_ts, cash_start)"
        + " VALUES (2, 'P1', 1, 1, CURRENT_TIMESTAMP, 100)");
    client = new HttpObjClient();
    client.login(new IObjEventListener() {
      public boolean hasInterestIn(ObjEvent e) {
        return false;
      }

      public void processObjEvent(ObjEvent e) {
      }
    }, server.url, 2, "admin", TestServer.ADMIN_MD5, "test");
    hash = server.login("T1", 1);
    SESSION.setEmployeeNm("Anna");
  }

  @AfterClass
  public static void stop() throws Exception {
    client.logout(server.url);
    server.stop();
  }

  /**
   * Runs the statements in order on one connection and statement; an SQL error stops the rest and
   * reaches the caller.
   */
  private static void sql(String... statements) throws Exception {
    try (Connection c = server.connection(); Statement s = c.createStatement()) {
      for (String statement : statements) {
        s.execute(statement);
      }
    }
  }

  /**
   * Flattens like the other tests but joins rows with "|" and uses getObject's text. Doubles print
   * as 42.5 and integers without a fraction.
   */
  private static String query(String sql) throws Exception {
    try (Connection c = server.connection(); ResultSet r = c.createStatement().executeQuery(sql)) {
      StringBuilder sb = new StringBuilder();
      while (r.next()) {
        for (int i = 1; i <= r.getMetaData().getColumnCount(); i++) {
          sb.append(i > 1 ? "," : sb.length() > 0 ? "|" : "").append(r.getObject(i));
        }
      }
      return sb.toString();
    }
  }

  /** an invoice of company 1, department 1, business unit 2 with one position and one delivered item */
  private static void invoice(int id, double gross) throws Exception {
    // The id also serves as sales_dln_id and forms the code R<id>. The invoice is written with
    // printed 1, which the payment cancel below resets.
    sql("INSERT INTO sales_invs (tenant_no, pos_cd, sales_inv_id, sales_inv_cd, sales_inv_type, sales_inv_ts,"
        + " company_no, department_no, businessunit_no, customer_no, sales_dln_id, printed) VALUES (2, 'P1', " + id
        + ", 'R" + id + "', 1, CURRENT_TIMESTAMP, 1, 1, 2, 7, " + id + ", 1)",
        "INSERT INTO sales_inv_positions (tenant_no, pos_cd, sales_inv_id, sales_inv_position_id, item_cd,"
            + " position_gross_price, stockable) VALUES (2, 'P1', " + id + ", 1, 'A', " + gross + ", 1)",
        "INSERT INTO sales_dlns (tenant_no, pos_cd, sales_dln_id, company_no, department_no, businessunit_no)"
            + " VALUES (2, 'P1', " + id + ", 1, 1, 2)",
        "INSERT INTO sales_dln_positions (tenant_no, pos_cd, sales_dln_id, sales_dln_position_id, item_cd, item_nm,"
            + " amount, stockable) VALUES (2, 'P1', " + id + ", 1, 'A', 'Shampoo', 2, 1)");
  }

  /** a pos payment on the invoice in drawer 1, session 1 */
  private static void pay(int invoiceId, int paymentId, int type, int direction, double payment, double change)
      throws Exception {
    // The reference V<paymentId> is what later checks look for, such as V301 and V72.
    sql("INSERT INTO pos_payments (tenant_no, pos_cd, drawer_no, pos_session_id, pos_payment_id, sales_inv_id,"
        + " payment_type, payment_direction, payment, payment_change, payment_ref, currency_cd) VALUES (2, 'P1', 1, 1, "
        + paymentId + ", " + invoiceId + ", " + type + ", " + direction + ", " + payment + ", " + change + ", 'V"
        + paymentId + "', 'EUR')");
  }

  /**
   * Key of a POS payment by drawer, session and payment id.
   */
  private static PosPayment paymentKey(int drawerNo, int sessionId, int paymentId) {
    PosPayment p = new PosPayment();
    p.setDrawerNo(drawerNo);
    p.setPosSessionId(sessionId);
    p.setPosPaymentId(paymentId);
    return p;
  }

  /**
   * Cancels a payment of invoice 1 from the given drawer, while the payment key always points at
   * drawer 1, session 1.
   */
  private static Object cancelPosPayment(int drawerNo, int paymentId) throws TransactException {
    TCancelPosPayment t = new TCancelPosPayment();
    t.setTenantNo(2);
    t.setPosCd("P1");
    t.setDrawerNo(drawerNo);
    t.setSalesInvId(1);
    t.setCancelReason("wrong card");
    t.setJsSession(SESSION);
    t.setPosPayment(paymentKey(1, 1, paymentId));
    return client.execute(server.url, t);
  }

  @Test
  public void cancelPosPayment() throws Exception {
    invoice(1, 120.0);
    pay(1, 11, 1, 1, 100.0, 0.0);
    pay(1, 12, 4, 1, 20.0, 0.0);
    // After 100 and 20 are paid on invoice 1, cancelling payment 12 returns a counter payment with
    // direction 2 that refers back to 12.
    PosPayment counter = (PosPayment) cancelPosPayment(1, 12);
    assertEquals(Integer.valueOf(2), counter.getPaymentDirection());
    assertEquals(Integer.valueOf(12), counter.getCancelForPosPaymentId());
    // printed, written as 1 by invoice, is reset to 0 by the cancel.
    assertEquals("0", query("SELECT printed FROM sales_invs WHERE sales_inv_id = 1"));
    try {
      cancelPosPayment(1, 12);
      fail("canceled twice");
    }
    catch (TransactException e) {
      assertEquals(14, e.getCode());
    }
    // Drawer 5 has no session; this refusal comes back as a value, not as an exception.
    assertEquals("-noPosSession", cancelPosPayment(5, 11));
  }

  @Test
  public void cancelSalesInv() throws Exception {
    invoice(2, 50.0);
    // Paying 60 with 10 change leaves 50 actually taken in.
    pay(2, 21, 1, 1, 60.0, 10.0);
    TCancelSalesInv t = new TCancelSalesInv();
    t.setTenantNo(2);
    t.setPosCd("P1");
    t.setCompanyNo(1);
    t.setDepartmentNo(1);
    t.setBusinessunitNo(2);
    t.setDrawerNo(1);
    t.setSalesInvId(2);
    t.setCancelReason("returned");
    t.setJsSession(SESSION);
    // The transaction returns the id of the credit note it writes.
    Integer creditNoteId = (Integer) client.execute(server.url, t);
    assertEquals("1," + creditNoteId, query("SELECT canceled, canceled_by_sales_inv_id FROM sales_invs WHERE sales_inv_id = 2"));
    // The credit note has type 2 and the position price negated to -50.
    assertEquals("2,-50.0", query("SELECT sales_inv_type, position_gross_price FROM sales_invs si JOIN sales_inv_positions p"
        + " ON p.sales_inv_id = si.sales_inv_id WHERE si.sales_inv_id = " + creditNoteId));
    // The credit note's delivery note books -2 of item A against the 2 delivered, so the sum over
    // both is 0.
    assertEquals("0.0", query("SELECT sum(amount) FROM sales_dln_positions WHERE item_cd = 'A' AND sales_dln_id IN (2, "
        + "(SELECT sales_dln_id FROM sales_invs WHERE sales_inv_id = " + creditNoteId + "))"));
    // The 50, which is payment less change, goes out as type 7 with direction 2 and the credit
    // note id as reference.
    assertEquals("2,7,50.0," + creditNoteId, query("SELECT payment_direction, payment_type, payment, payment_ref"
        + " FROM pos_payments WHERE sales_inv_id = " + creditNoteId));
    try {
      client.execute(server.url, t);
      fail("canceled twice");
    }
    catch (TransactException e) {
      assertEquals(14, e.getCode());
    }
  }

  /**
   * Requests a draft built from a sales invoice; with empty set to true, the draft gets only the
   * header.
   */
  private static Integer draftFrom(int salesInvId, boolean empty) throws TransactException {
    TCreateDraftFromSalesInv t = new TCreateDraftFromSalesInv();
    t.setTenantNo(2);
    t.setPosCd("P1");
    t.setCompanyNo(1);
    t.setDepartmentNo(1);
    t.setBusinessUnitNo(2);
    t.setcSalesInvId(salesInvId);
    t.setCreateEmptyDraft(empty);
    t.setJsSession(SESSION);
    return (Integer) client.execute(server.url, t);
  }

  @Test
  public void createDraftFromSalesInv() throws Exception {
    invoice(3, 42.5);
    invoice(30, -42.5);
    // Invoice 3 is marked cancelled by invoice 30, whose 42.5 payout is V301.
    sql("UPDATE sales_invs SET canceled = 1, canceled_by_sales_inv_id = 30 WHERE sales_inv_id = 3");
    pay(30, 301, 7, 2, 42.5, 0.0);
    Integer whole = draftFrom(3, false);
    assertEquals("7,42.5,2.0,Shampoo", query("SELECT customer_no, position_gross_price, amount, item_nm FROM d_sales_invs d"
        + " JOIN d_sales_inv_positions p ON p.sales_inv_id = d.sales_inv_id WHERE d.sales_inv_id = " + whole));
    // The draft carries the payout of credit note 30 as direction 1 and type 2 instead of 2 and 7,
    // keeping amount and reference.
    assertEquals("1,2,42.5,V301", query("SELECT payment_direction, payment_type, payment, payment_ref"
        + " FROM d_sales_inv_payments WHERE sales_inv_id = " + whole));
    Integer header = draftFrom(3, true);
    // Draft ids are handed out in turn, so the header-only draft directly follows the full one.
    assertEquals(whole + 1, header.intValue());
    // The header-only draft keeps customer 7 and type 1 but has no positions.
    assertEquals("7,1,0", query("SELECT customer_no, sales_inv_type, (SELECT count(*) FROM d_sales_inv_positions p"
        + " WHERE p.sales_inv_id = d.sales_inv_id) FROM d_sales_invs d WHERE sales_inv_id = " + header));
  }

  @Test
  public void updateInvoiceChain() throws Exception {
    invoice(4, 10.0);
    invoice(5, 11.0);
    TUpdateInvoiceChain t = new TUpdateInvoiceChain();
    t.setTenantNo(2);
    t.setPosCd("P1");
    t.setCompanyNo(1);
    t.setDepartmentNo(1);
    t.setBusinessunitNo(2);
    // On success the chain update returns null and leaves a 64-character chain_signature on
    // invoice 5.
    assertNull(client.execute(server.url, t));
    String first = query("SELECT chain_signature FROM sales_invs WHERE sales_inv_id = 5");
    assertEquals(64, first.length());
    // Changing a position of invoice 4 changes the signature of invoice 5, so that signature
    // depends on the earlier invoice's data.
    sql("UPDATE sales_inv_positions SET position_gross_price = 99 WHERE sales_inv_id = 4");
    client.execute(server.url, t);
    assertNotEquals(first, query("SELECT chain_signature FROM sales_invs WHERE sales_inv_id = 5"));
  }

  /**
   * Posts one SalesPaymentProcess step: level picks the step, noteType 0 means a draft and 1 an
   * invoice, and a non-null payment becomes the body of jsNotePayment.
   */
  private static String payment(int noteId, int noteType, int level, String payment) throws Exception {
    return server.json(SalesPaymentProcess.class.getName(), "{\"sessionHash\":\"" + hash + "\",\"noteId\":" + noteId
        + ",\"noteType\":" + noteType + ",\"level\":" + level + ",\"cancelReason\":\"typo\""
        + (payment == null ? "" : ",\"jsNotePayment\":{" + payment + "}") + "}");
  }

  @Test
  public void salesPaymentProcess() throws Exception {
    // Draft 60 of type 1, with one position of 30, is the note paid below.
    sql("INSERT INTO d_sales_invs (tenant_no, pos_cd, sales_inv_id, sales_inv_type) VALUES (2, 'P1', 60, 1)",
        "INSERT INTO d_sales_inv_positions (tenant_no, pos_cd, sales_inv_id, sales_inv_position_id,"
            + " position_gross_price) VALUES (2, 'P1', 60, 1, 30)");
    String cash = "\"notePaymentType\":0,\"paymentType\":1,\"paymentDesc\":\"50,00\"";
    // Level 1 only proposes: 50 cash on 30 open asks for confirmation with change 20,00. The open
    // value stays 30,00 because nothing is stored yet.
    String proposed = payment(60, 0, 1, cash);
    assertTrue(proposed, proposed.contains("\"doConfirm\":true") && proposed.contains("\"paymentChangeDesc\":\"20,00\"")
        && proposed.contains("\"openValueDesc\":\"30,00\""));
    // Level 2 stores the payment with its change, leaving 30 - (50 - 20) = 0 open.
    String stored = payment(60, 0, 2, cash + ",\"paymentChangeDesc\":\"20,00\"");
    assertTrue(stored, stored.contains("\"okayable\":true") && stored.contains("\"openValueDesc\":\"0,00\""));
    // Level -1 removes draft payment 1, and the full 30 is open again.
    String removed = payment(60, 0, -1, "\"notePaymentType\":0,\"notePaymentId\":1");
    assertTrue(removed, removed.contains("\"okayable\":true") && removed.contains("\"openValueDesc\":\"30,00\""));
    // Type 4 with 40 on 30 open is refused as too high, while the cash 50 above instead yielded
    // change.
    assertTrue(payment(60, 0, 1, "\"notePaymentType\":0,\"paymentType\":4,\"paymentDesc\":\"40\"")
        .contains("\"messageCd\":\"paymentTooHigh\""));
    assertTrue(payment(60, 0, 1, null).contains("\"messageCd\":\"noPayment\""));
    // A removal without notePaymentType is refused.
    assertTrue(payment(60, 0, -1, "\"paymentDesc\":\"1\"").contains("\"messageCd\":\"noNotePaymentType\""));

    invoice(6, 25.0);
    // On invoice 6 the stored payment goes to drawer 1, which holds the open session.
    String paid = payment(6, 1, 2, "\"notePaymentType\":1,\"paymentType\":1,\"paymentDesc\":\"25,00\"");
    assertTrue(paid, paid.contains("\"openValueDesc\":\"0,00\"") && paid.contains("\"drawerNo\":1"));
    String paymentId = query("SELECT pos_payment_id FROM pos_payments WHERE sales_inv_id = 6");
    // Note payment type 2 addresses a stored POS payment by drawer, session and id; the unknown id
    // 999 gives noPayment.
    assertTrue(payment(6, 1, -1, "\"notePaymentType\":2,\"drawerNo\":1,\"posSessionId\":1,\"notePaymentId\":999")
        .contains("\"messageCd\":\"noPayment\""));
    String canceled = payment(6, 1, -1, "\"notePaymentType\":2,\"drawerNo\":1,\"posSessionId\":1,\"notePaymentId\":"
        + paymentId);
    // Cancelling the stored payment flags it as storno and reopens the 25.
    assertTrue(canceled, canceled.contains("\"isStorno\":true") && canceled.contains("\"openValueDesc\":\"25,00\""));
    // An unknown note id gives noNote.
    assertTrue(payment(99, 1, 0, null).contains("\"messageCd\":\"noNote\""));
  }

  @Test
  public void loadSalesPrintableNotes() throws Exception {
    invoice(7, 30.0);
    pay(7, 71, 1, 1, 50.0, 0.0);
    // Two type 2 payments go out, 20 and 15, and payment 74 cancels payment 73 through its three
    // cancel_for keys.
    pay(7, 72, 2, 2, 20.0, 0.0);
    pay(7, 73, 2, 2, 15.0, 0.0);
    sql("INSERT INTO pos_payments (tenant_no, pos_cd, drawer_no, pos_session_id, pos_payment_id, sales_inv_id,"
        + " payment_type, payment_direction, payment, cancel_for_drawer_no, cancel_for_pos_session_id,"
        + " cancel_for_pos_payment_id) VALUES (2, 'P1', 1, 1, 74, 7, 2, 1, 15, 1, 1, 73)");
    String body = "{\"sessionHash\":\"" + hash + "\",\"noteId\":7}";
    String printables = server.json(LoadSalesPrintableNotes.class.getName(), body);
    // Only V72 is listed. The open amount is 50 - 20 - 15 + 15 - 30 = 0, traced from cash in, the
    // two payouts, the cancel and the gross.
    assertTrue(printables, printables.contains("\"printType\":1,\"salesInvId\":7,\"salesInvCd\":\"R7\"")
        && printables.contains("\"voucherCd\":\"V72\",\"voucherValue\":20.0") && !printables.contains("V73")
        && printables.contains("\"openDesc\":\"0,00\""));
    assertEquals("null", server.json(LoadSalesPrintableNotes.class.getName(), "{\"sessionHash\":\"" + hash + "\",\"noteId\":99}"));
    // A second TestServer built with true answers -noCompanyNo without company data, and -noPosCd
    // even when company, department and business unit are given.
    TestServer planet = new TestServer("salesplanet", true);
    try {
      String login = planet.login("T1", 1);
      assertEquals("\"-noCompanyNo\"", planet.json(LoadSalesPrintableNotes.class.getName(),
          "{\"sessionHash\":\"" + login + "\",\"noteId\":7}"));
      assertEquals("\"-noPosCd\"", planet.json(LoadSalesPrintableNotes.class.getName(), "{\"sessionHash\":\"" + login
          + "\",\"noteId\":7,\"companyNo\":1,\"departmentNo\":1,\"businessunitNo\":2}"));
    }
    finally {
      // Stops the second server even when an assertion fails, so it does not outlive the test.
      planet.stop();
    }
  }

}
