/*
 * Tests the session-bound JSON transactions on one satellite server. It holds terminal T1, drawer
 * 1 and employee 7, whose nickname equals the login user. The class logs in once with T1 and
 * drawer 1, and post sends a transaction named by its class, with that session hash. The tests
 * check the two navigations, the terminal and drawer names, storing a printer on the drawer, and
 * the refusal of requests without a session and of a wrong password.
 */
package net.ixvavel.pos.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.mibetix.pos.server.TestServer;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SessionJsonTest {

  private static TestServer server;

  private static String hash;

  @BeforeClass
  public static void start() throws Exception {
    // The context and database name "jsontest" is not used by the other test classes.
    server = new TestServer("jsontest", false);
    try (Connection c = server.connection()) {
      c.createStatement().execute("INSERT INTO pos_terminals (tenant_no, pos_cd, terminal_cd, terminal_nm)"
          + " VALUES (2, 'P1', 'T1', 'Front till')");
      c.createStatement().execute("INSERT INTO pos_drawers (tenant_no, pos_cd, drawer_no, drawer_nm)"
          + " VALUES (2, 'P1', 1, 'Drawer one')");
      c.createStatement().execute("INSERT INTO employees (tenant_no, company_no, employee_no, employee_nick_nm,"
          + " employee_nm) VALUES (2, 1, 7, 'admin', 'Anna Admin')");
    }
    // The login comes after the rows, so the session's terminal and drawer already exist.
    hash = server.login("T1", 1);
  }

  @AfterClass
  public static void stop() throws Exception {
    server.stop();
  }

  /**
   * The transaction is named by the class's fully qualified name.
   */
  private static String post(Class<?> transaction, String fields) throws Exception {
    return server.json(transaction.getName(), "{\"sessionHash\":\"" + hash + "\"" + fields + "}");
  }

  @Test
  public void navigation() throws Exception {
    String pos = post(LoadPosNavigation.class, "");
    // The POS navigation opens on the dashboard and offers "userChange".
    assertTrue(pos, pos.contains("\"defaultMenu\":\"dashboard\"") && pos.contains("userChange"));
    String planet = post(LoadPosPlanetNavigation.class, "");
    // The planet navigation offers "salons" but no "userChange".
    assertTrue(planet, planet.contains("salons") && !planet.contains("userChange"));
  }

  @Test
  public void terminalAndDrawerOfTheSession() throws Exception {
    // Exact equality: the reply holds just these two names, in this order.
    assertEquals("{\"terminalNm\":\"Front till\",\"drawerNm\":\"Drawer one\"}", post(LoadSessionTerminalDrawer.class, ""));
  }

  @Test
  public void printerIsStoredOnTheDrawer() throws Exception {
    // The reply is the JSON string "+ok".
    assertEquals("\"+ok\"", post(SetSelectedDrawerPrinter.class, ",\"printerNm\":\"EPSON\",\"printerType\":2"));
    try (Connection c = server.connection();
        ResultSet rs = c.createStatement().executeQuery("SELECT printer_nm, printer_type FROM pos_drawers")) {
      // Only one drawer exists, so the first row read is the session's drawer.
      rs.next();
      assertEquals("EPSON", rs.getString(1));
      assertEquals(2, rs.getInt(2));
    }
  }

  @Test
  public void withoutSessionOrWrongPasswordIsRefused() throws Exception {
    // No session hash at all answers "-noSession".
    assertEquals("\"-noSession\"", server.json(LoadPosNavigation.class.getName(), "{}"));
    // An unknown hash answers the same way.
    assertEquals("\"-noSession\"", server.json(LoadPosNavigation.class.getName(), "{\"sessionHash\":\"x\"}"));
    // A wrong password at login answers "-loginRefused".
    assertEquals("\"-loginRefused\"", server.json("login", "{\"user\":\"admin\",\"password\":\"x\"}"));
  }

}
