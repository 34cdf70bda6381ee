/*
 * Checks that a VTMDebug table model loads payment rows from a shared TestServer and then drops a
 * row that another client call deletes. Rows are inserted over JDBC, read through a logged-in
 * HttpObjClient with a TView, and the delete's effect is polled for on the Swing event thread.
 */
package net.taldatec.gui;

import static org.junit.Assert.assertEquals;

import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.cache.PosCache;
import de.mibetix.pos.server.TestServer;

import java.sql.Connection;
import java.sql.Statement;

import javax.swing.SwingUtilities;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TDelete;
import net.taldatec.transaction.TView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class VTMDebugTest {

  /**
   * Shared by all tests in the class: it is created once in start() and stopped in stop().
   */
  private static TestServer server;

  @BeforeClass
  public static void start() throws Exception {
    server = new TestServer("vtmtest", false);
  }

  @AfterClass
  public static void stop() throws Exception {
    server.stop();
  }

  /** the debug table's model reads the rows through a TView, then follows a delete that the server pushes */
  @Test
  public void readsRowsAndFollowsAPushedDelete() throws Exception {
    try (Connection c = server.connection(); Statement s = c.createStatement()) {
      // Both rows use tenant_no 2, the same number passed to login below, and payment ids 1 and 2.
      s.executeUpdate("INSERT INTO pos_payments (tenant_no, pos_cd, drawer_no, pos_session_id, pos_payment_id, payment)"
          + " VALUES (2, 'P1', 1, 1, 1, 12.5), (2, 'P1', 1, 1, 2, 7.0)");
    }
    HttpObjClient client = new HttpObjClient();
    client.login(VTMDebug.LISTENER, server.url, 2, "admin", TestServer.ADMIN_MD5, "test");
    VTMDebug vtm = new VTMDebug(new PosCache().getCacheTable(PosPayment.class.getName()));
    vtm.read(client, server.url, new TView(PosPayment.class.getName()));
    assertEquals(2, vtm.getRowCount());
    // Row index 1 is expected to be payment id 2, whose payment is 7.0.
    assertEquals(7.0, ((PosPayment) vtm.getRowAt(1)).getPayment(), 0.0);
    // Index 4 is the fifth name in the INSERT column list.
    assertEquals("pos_payment_id", vtm.getColumnName(4));

    TDelete delete = new TDelete();
    delete.setKey(vtm.getRowAt(0));
    client.execute(server.url, delete);
    // The model changes only when the server's push arrives, so this polls every 50 ms, for up to
    // 100 tries or about 5 s, while the count is still 2.
    for (int i = 0; i < 100 && rowCount(vtm) == 2; i++) {
      Thread.sleep(50);
    }
    assertEquals(1, rowCount(vtm));
    // Row 0 (payment id 1) was deleted, so the one row left is payment id 2.
    assertEquals(Integer.valueOf(2), ((PosPayment) vtm.getRowAt(0)).getPosPaymentId());
    vtm.cleanup();
    client.logout(server.url);
  }

  /**
   * Reads the count on the event thread through invokeAndWait, where the pushed change is applied.
   * The one-element array carries the value out of the lambda, which can only capture effectively
   * final locals.
   */
  private static int rowCount(VTMDebug vtm) throws Exception {
    int[] n = new int[1];
    SwingUtilities.invokeAndWait(() -> n[0] = vtm.getRowCount());
    return n[0];
  }

}
