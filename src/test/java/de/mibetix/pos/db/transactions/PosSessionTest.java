/*
 * Runs POS session transactions end to end against a TestServer. The class start opens session 1
 * for drawers 1 to 3 with 100 as cash start, with drawer 3 already ended. It then logs an
 * HttpObjClient in as admin and keeps the session hash of a login for T1. Typed transactions go
 * through client.execute, and JSON calls go through server.json with that hash in the body. The
 * tests cover storing payments and the totals they leave, recalculating those totals, moving money
 * to another drawer, listing sessions and the cash protocol.
 */
package de.mibetix.pos.db.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.PosSession;
import de.mibetix.pos.server.TestServer;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import net.ixvavel.pos.transactions.LoadJSPosSessionDetail;
import net.ixvavel.pos.transactions.LoadJSPosSessionList;
import net.ixvavel.pos.transactions.MoveDrawerPayment;
import net.ixvavel.pos.transactions.RequestSessionCashProtocol;
import net.rl.obj.json.transaction.Session;
import net.taldatec.client.HttpObjClient;
import net.taldatec.client.IObjEventListener;
import net.taldatec.client.ObjEvent;
import net.taldatec.transaction.TRead;
import net.taldatec.transaction.TransactException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class PosSessionTest {

  /**
   * Shared by all tests of the class; created once in start and stopped in stop, so rows written
   * by one test stay visible to the others.
   */
  private static TestServer server;

  private static HttpObjClient client;

  /**
   * Session hash from server.login, sent as sessionHash in every JSON request of this class.
   */
  private static String hash;

  @BeforeClass
  public static void start() throws Exception {
    server = new TestServer("sessiontest", false);
    try (Connection c = server.connection()) {
      for (int drawer = 1; drawer <= 3; drawer++) {
        // Only drawer 3 gets a session_end_ts, which makes it the ended session that store and the
        // move below refuse.
        c.createStatement().execute("INSERT INTO pos_sessions (tenant_no, pos_cd, drawer_no, pos_session_id,"
            + " session_start_ts, cash_start" + (drawer == 3 ? ", session_end_ts" : "") + ") VALUES (2, 'P1', "
            + drawer + ", 1, CURRENT_TIMESTAMP, 100" + (drawer == 3 ? ", CURRENT_TIMESTAMP" : "") + ")");
      }
    }
    client = new HttpObjClient();
    // The listener shows interest in no event, so the client acts on no pushed objects during the
    // tests.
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
   * Stores one payment on the given drawer through TStorePosPayment and returns the server's
   * answer: null on success, or a string starting with "-" naming the refusal.
   */
  private static Serializable store(int drawerNo, int type, int direction, double amount) throws TransactException {
    PosPayment p = new PosPayment();
    p.setPaymentType(type);
    p.setPaymentDirection(direction);
    p.setPayment(amount);
    Session session = new Session();
    session.setEmployeeNm("Anna");
    TStorePosPayment t = new TStorePosPayment();
    t.setTenantNo(2);
    t.setPosCd("P1");
    t.setCompanyNo(1);
    t.setDepartmentNo(1);
    t.setDrawerNo(drawerNo);
    t.setJsSession(session);
    t.setPosPayment(p);
    return client.execute(server.url, t);
  }

  /**
   * Reads the row of session 1 of the given drawer by key through a TRead, so totals are seen as
   * the server holds them.
   */
  private static PosSession session(int drawerNo) throws TransactException {
    PosSession key = new PosSession();
    key.setTenantNo(2);
    key.setPosCd("P1");
    key.setDrawerNo(drawerNo);
    key.setPosSessionId(1);
    TRead tr = new TRead();
    tr.setKey(key);
    tr.setRow(new PosSession());
    return (PosSession) client.execute(server.url, tr);
  }

  @Test
  public void paymentsAndSessionTotals() throws Exception {
    // Drawer 1 starts with 100; 20 in with direction 1 and 5 out with direction 2 give cash in 20
    // and cash end 100 + 20 - 5 = 115.
    assertNull(store(1, 1, 1, 20.0));
    assertNull(store(1, 1, 2, 5.0));
    PosSession s = session(1);
    assertEquals(20.0, s.getCashIn(), 0.0);
    assertEquals(115.0, s.getCashEnd(), 0.0);
    try (Connection c = server.connection();
        ResultSet rs = c.createStatement().executeQuery("SELECT max(pos_payment_id), count(*) FROM pos_payments"
            + " WHERE drawer_no = 1")) {
      rs.next();
      // Maximum and count are both 2, so the two payments of drawer 1 got ids 1 and 2 in turn.
      assertEquals(2, rs.getInt(1));
      assertEquals(2, rs.getInt(2));
    }
    // Paying out 500 exceeds the 115 in the drawer and is refused.
    assertEquals("-cashOutToHigh", store(1, 1, 2, 500.0));
    // Drawer 3 has only an ended session and drawer 9 has none; both give the same answer.
    assertEquals("-noPosSession", store(3, 1, 1, 1.0));
    assertEquals("-noPosSession", store(9, 1, 1, 1.0));

    // the recalculation writes the totals from the payments again
    try (Connection c = server.connection()) {
      c.createStatement().execute("UPDATE pos_sessions SET cash_in = 0, cash_end = 0 WHERE drawer_no = 1");
    }
    TUpdatePosSessionStatistics tu = new TUpdatePosSessionStatistics();
    // Old and new row are equal fresh reads, so the 115 restored after zeroing the totals must
    // come from the stored payments.
    tu.setOldRow(session(1));
    tu.setRow((PosSession) session(1).clone());
    client.execute(server.url, tu);
    assertEquals(115.0, session(1).getCashEnd(), 0.0);

    String detail = server.json(LoadJSPosSessionDetail.class.getName(), "{\"sessionHash\":\"" + hash
        + "\",\"posSessionId\":1,\"drawerNo\":1,\"detailType\":6}");
    // Detail type 6 of drawer 1 lists the 20 taken in, formatted with a decimal comma.
    assertTrue(detail, detail.contains("\"amountDesc\":\"20,00\"") && detail.contains("\"detailType\":6"));

    // an invoice paid EC 50 and CC 70 whose EC payment was cancelled (direction 2) lists 70
    try (Connection c = server.connection(); Statement st = c.createStatement()) {
      // Drawer 4 gets its own session with 0 cash start, so its payments don't mix with those of
      // drawer 1.
      st.execute("INSERT INTO pos_sessions (tenant_no, pos_cd, drawer_no, pos_session_id, session_start_ts, cash_start)"
          + " VALUES (2, 'P1', 4, 1, CURRENT_TIMESTAMP, 0)");
      st.execute("INSERT INTO sales_invs (tenant_no, pos_cd, sales_inv_id, sales_inv_cd) VALUES (2, 'P1', 11, 'R-11')");
      st.execute("INSERT INTO pos_payments (tenant_no, pos_cd, drawer_no, pos_session_id, pos_payment_id, sales_inv_id,"
          + " payment_type, payment_direction, payment) VALUES (2, 'P1', 4, 1, 1, 11, 4, 1, 50), (2, 'P1', 4, 1, 2, 11, 5, 1, 70),"
          + " (2, 'P1', 4, 1, 3, 11, 4, 2, 50)");
    }
    detail = server.json(LoadJSPosSessionDetail.class.getName(), "{\"sessionHash\":\"" + hash
        + "\",\"posSessionId\":1,\"drawerNo\":4,\"detailType\":2}");
    assertTrue(detail, detail.contains("\"noteCd\":\"R-11\"") && detail.contains("\"amountDesc\":\"70,00\""));
  }

  @Test
  public void moveToAnotherDrawer() throws Exception {
    String move = "{\"sessionHash\":\"" + hash + "\",\"moveToDrawerNo\":%d,\"paymentDesc\":\"12,50\",\"paymentRef\":\"move\"}";
    // The 12,50 given as decimal-comma text lands in drawer 2: 100 + 12.5 = 112.5 as cash end.
    assertEquals("\"+ok\"", server.json(MoveDrawerPayment.class.getName(), String.format(move, 2)));
    assertEquals(112.5, session(2).getCashEnd(), 0.0);
    // Drawer 3 has only an ended session, so it can't take the move.
    assertEquals("\"-noTargetPosSession\"", server.json(MoveDrawerPayment.class.getName(), String.format(move, 3)));
  }

  @Test
  public void sessionList() throws Exception {
    String list = "{\"sessionHash\":\"" + hash + "\",\"filter\":{\"drawerNo\":\"3\"%s}}";
    String open = server.json(LoadJSPosSessionList.class.getName(), String.format(list, ""));
    // With only the drawer filter, the ended session of drawer 3 is not listed.
    assertTrue(open, open.contains("\"data\":[]"));
    String ofToday = server.json(LoadJSPosSessionList.class.getName(),
        String.format(list, ",\"dateValue\":\"" + System.currentTimeMillis() + "\",\"filterValue\":\"1\""));
    // With today's date and filter value 1, the ended session shows up with status 2; filter value
    // 7 on the same day lists nothing.
    assertTrue(ofToday, ofToday.contains("\"posSessionId\":1") && ofToday.contains("\"status\":2"));
    String other = server.json(LoadJSPosSessionList.class.getName(),
        String.format(list, ",\"dateValue\":\"" + System.currentTimeMillis() + "\",\"filterValue\":\"7\""));
    assertTrue(other, other.contains("\"data\":[]"));
  }

  @Test
  public void cashProtocol() throws Exception {
    String request = "{\"sessionHash\":\"" + hash + "\",\"posSessionId\":1,\"level\":%d,"
        + "\"amountList\":{\"20_euro\":5,\"50_cent\":3}}";
    String computed = server.json(RequestSessionCashProtocol.class.getName(), String.format(request, 1));
    // Level 1 only computes: 5 × 20 plus 3 × 0.50 give 100 + 1.5 = 101.5, and nothing is reported
    // as stored.
    assertTrue(computed, computed.contains("\"sumCashProtocol\":101.5") && !computed.contains("\"stored\""));
    String stored = server.json(RequestSessionCashProtocol.class.getName(), String.format(request, 2));
    assertTrue(stored, stored.contains("\"stored\":true"));
    // Level 0 reads back what level 2 stored, both the sum and the single counts.
    String read = server.json(RequestSessionCashProtocol.class.getName(), String.format(request, 0));
    assertTrue(read, read.contains("\"sumCashProtocol\":101.5") && read.contains("\"20_euro\":5"));
  }

}
