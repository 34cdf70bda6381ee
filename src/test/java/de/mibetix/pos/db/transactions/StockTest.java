/*
 * Runs the stock transactions of a test server against a fixed set of notes. The class setup
 * writes items, one stock, and a posted, a draft, a sales and a purchase note straight into the
 * database. It then opens a client session and a JSON session hash that every test shares. The
 * tests send JSON requests or transaction objects and check stock amounts, single notes, note
 * lists and a report query against numbers worked out from those rows.
 */
package de.mibetix.pos.db.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.mibetix.pos.server.TestServer;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.Statement;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ixvavel.pos.transactions.LoadJSStockNote;
import net.ixvavel.pos.transactions.LoadJSStockNoteList;
import net.ixvavel.pos.transactions.LoadStockItemList;
import net.taldatec.client.HttpObjClient;
import net.taldatec.client.IObjEventListener;
import net.taldatec.client.ObjEvent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class StockTest {

  /**
   * Started once for the class; its connection feeds the setup rows, and its url and json method
   * serve every test.
   */
  private static TestServer server;

  /**
   * Logged in once in start and logged out in stop; it runs the transaction objects of
   * stockItemAmount and reportSql.
   */
  private static HttpObjClient client;

  /**
   * Session hash of the T1 login, put into every JSON request.
   */
  private static String hash;

  /**
   * Parses the local date-time strings of the tests, such as "2024-03-08 20:00", into dates for
   * the requests.
   */
  private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd HH:mm");

  /**
   * Item A1 in stock 1: +10 by stock note 1 (5 Mar), -1 -1 by the sales note 3 of invoice 30 (7 Mar),
   * +5 by the purchase note of invoice 40 (8 Mar); draft stock note 7 (6 Mar) does not count.
   */
  @BeforeClass
  public static void start() throws Exception {
    server = new TestServer("stocktest", false);
    // Shared leading columns of the four note tables; each insert appends its own id and timestamp
    // columns, so every VALUES list starts with tenant 2, pos P1, company 1, department 1,
    // business unit 2 and stock 1.
    String dln = "(tenant_no, pos_cd, company_no, department_no, businessunit_no, stock_no, ";
    try (Connection c = server.connection(); Statement s = c.createStatement()) {
      // C3 is not stockable, which is why the stock list below leaves it out; only A1 has an EAN,
      // 4001, which the list filter searches for.
      s.execute("INSERT INTO items (tenant_no, company_no, department_no, item_cd, item_nm, item_ean, stockable)"
          + " VALUES (2, 1, 1, 'A1', 'Apfel', '4001', 1), (2, 1, 1, 'B2', 'Birne', NULL, 1),"
          + " (2, 1, 1, 'C3', 'Cola', NULL, 0)");
      s.execute("INSERT INTO stocks VALUES (2, 1, 1, 1, 'Lager')");
      // Posted note 1 brings A1 +10 and B2 +4 in on 5 March; direction_type 1 marks these amounts
      // as incoming.
      s.execute("INSERT INTO stock_dlns " + dln + "stock_dln_id, stock_dln_ts)"
          + " VALUES (2, 'P1', 1, 1, 2, 1, 1, '2024-03-05 10:00:00')");
      s.execute("INSERT INTO stock_dln_positions (tenant_no, pos_cd, stock_dln_id, stock_dln_position_id, item_cd,"
          + " item_nm, amount, direction_type, stockable) VALUES (2, 'P1', 1, 1, 'A1', 'Apfel', 10, 1, 1),"
          + " (2, 'P1', 1, 2, 'B2', 'Birne', 4, 1, 1)");
      // Draft note 7 lives in the d_ tables; stockNote loads it by type 0, and stockNoteList lists
      // it as D7.
      s.execute("INSERT INTO d_stock_dlns " + dln + "stock_dln_id, stock_dln_ts, stock_dln_type, stock_nm,"
          + " stock_dln_comment) VALUES (2, 'P1', 1, 1, 2, 1, 7, '2024-03-06 09:00:00', 1, 'Lager', 'Inventur')");
      s.execute("INSERT INTO d_stock_dln_positions (tenant_no, pos_cd, stock_dln_id, stock_dln_position_id, item_cd,"
          + " amount, direction_type, position_gross_price) VALUES (2, 'P1', 7, 1, 'A1', 2, 1, 1.5)");
      // Sales note 3 is reached through sales invoice 30; its two A1 positions of 1 each make the
      // -1 -1.
      s.execute("INSERT INTO sales_dlns " + dln + "sales_dln_id, sales_dln_ts)"
          + " VALUES (2, 'P1', 1, 1, 2, 1, 3, '2024-03-07 12:00:00')");
      s.execute("INSERT INTO sales_dln_positions (tenant_no, pos_cd, sales_dln_id, sales_dln_position_id, item_cd,"
          + " amount, stockable) VALUES (2, 'P1', 3, 1, 'A1', 1, 1), (2, 'P1', 3, 2, 'A1', 1, 1)");
      s.execute("INSERT INTO sales_invs (tenant_no, pos_cd, sales_inv_id, sales_dln_id) VALUES (2, 'P1', 30, 3)");
      // Purchase note and purchase invoice share id 40, which stockNote asks for with type 4.
      s.execute("INSERT INTO purchase_dlns " + dln + "purchase_dln_id, purchase_dln_ts)"
          + " VALUES (2, 'P1', 1, 1, 2, 1, 40, '2024-03-08 08:00:00')");
      s.execute("INSERT INTO purchase_dln_positions (tenant_no, pos_cd, purchase_dln_id, purchase_dln_position_id,"
          + " item_cd, amount, stockable) VALUES (2, 'P1', 40, 1, 'A1', 5, 1)");
      s.execute("INSERT INTO purchase_invs (tenant_no, pos_cd, purchase_inv_id) VALUES (2, 'P1', 40)");
    }
    client = new HttpObjClient();
    // The listener takes no events; the client is only needed to execute transaction objects.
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
   * Epoch milliseconds of a local day string, the form the dateValue filter takes.
   */
  private static long ms(String day) throws Exception {
    return DAY.parse(day).getTime();
  }

  @Test
  public void stockItemList() throws Exception {
    // The slots take the date in milliseconds, the filter text and the page size.
    String request = "{\"sessionHash\":\"" + hash + "\",\"filter\":{\"stockNo\":\"1\",\"dateValue\":\"%d\""
        + ",\"filterValue\":\"%s\"},\"paging\":{\"offset\":0,\"dataPerPage\":%d}}";
    // both positions of the sales note count, 10 - 1 - 1 + 5
    String apple = server.json(LoadStockItemList.class.getName(), String.format(request, ms("2024-03-08 20:00"), "4001", 5));
    assertTrue(apple, apple.contains("\"displayValue\":\"A1 Apfel\"") && apple.contains("\"amount\":13.0")
        && apple.contains("\"numResults\":1"));
    // On 4 March no note counts yet, so every amount is 0.0. numResults still counts A1 and B2 but
    // not C3, and a page size of 1 leaves one displayValue, which splits the answer into two
    // parts.
    String before = server.json(LoadStockItemList.class.getName(), String.format(request, ms("2024-03-04 20:00"), "", 1));
    assertTrue(before, before.contains("\"amount\":0.0") && before.contains("\"numResults\":2")
        && !before.contains("Cola") && before.split("displayValue").length == 2);
    // A request without filter or paging finds nothing.
    String none = server.json(LoadStockItemList.class.getName(), "{\"sessionHash\":\"" + hash + "\"}");
    assertTrue(none, none.contains("\"numResults\":0"));
  }

  @Test
  public void stockItemAmount() throws Exception {
    // Without a stock number, the first call expects 8.0 at 08:00 on 7 March, that is 10 - 1 - 1:
    // the sales note of 12:00 that day is counted, while the purchase of 8 March is not.
    TViewStockItemAmount t = new TViewStockItemAmount();
    t.setTenantNo(2);
    t.setPosCd("P1");
    t.setCompanyNo(1);
    t.setDepartmentNo(1);
    t.setBusinessunitNo(2);
    t.setItemCd("A1");
    t.setDateTs(DAY.parse("2024-03-07 08:00"));
    assertEquals(8.0, (Double) client.execute(server.url, t), 0.0);
    t.setStockNo(1);
    t.setDateTs(DAY.parse("2024-03-08 08:00"));
    assertEquals(13.0, (Double) client.execute(server.url, t), 0.0);
    // Stock 2 has no notes, so its amount is 0.0.
    t.setStockNo(2);
    assertEquals(0.0, (Double) client.execute(server.url, t), 0.0);
  }

  @Test
  public void stockNote() throws Exception {
    // Type 0 loads a draft, 2 a posted note, 3 the note of a sales invoice and 4 the note of a
    // purchase invoice, each by the id given.
    String request = "{\"sessionHash\":\"" + hash + "\",\"stockNoteType\":%d,\"stockNoteId\":%d}";
    String draft = server.json(LoadJSStockNote.class.getName(), String.format(request, 0, 7));
    // The gross price 1.5 comes back as the text "1,50", with a decimal comma.
    assertTrue(draft, draft.contains("\"stockNoteType\":0") && draft.contains("\"stockDlnComment\":\"Inventur\"")
        && draft.contains("\"positionGrossPriceDesc\":\"1,50\""));
    String posted = server.json(LoadJSStockNote.class.getName(), String.format(request, 2, 1));
    assertTrue(posted, posted.contains("\"stockNoteType\":2") && posted.contains("\"itemNm\":\"Birne\""));
    String sales = server.json(LoadJSStockNote.class.getName(), String.format(request, 3, 30));
    // Asked by invoice 30, the answer names sales note 3; two occurrences of directionType 2, one
    // per A1 position, split it into three parts.
    assertTrue(sales, sales.contains("\"stockDlnId\":3") && sales.split("\"directionType\":2").length == 3);
    String purchase = server.json(LoadJSStockNote.class.getName(), String.format(request, 4, 40));
    assertTrue(purchase, purchase.contains("\"stockNoteType\":4") && purchase.contains("\"amount\":5.0"));
    // An unknown draft id answers the JSON literal null.
    assertEquals("null", server.json(LoadJSStockNote.class.getName(), String.format(request, 0, 99)));
  }

  @Test
  public void stockNoteList() throws Exception {
    // Note type and filter text are both sent as strings.
    String request = "{\"sessionHash\":\"" + hash + "\",\"filter\":{\"noteType\":\"%d\",\"filterValue\":\"%s\"}}";
    // The filter "2024-03 05" finds only note 1 of 5 March, listed as I1; drafts come back with a
    // D, as D7 below.
    String posted = server.json(LoadJSStockNoteList.class.getName(), String.format(request, 2, "2024-03 05"));
    assertTrue(posted, posted.contains("\"uniqueId\":\"I1\"") && posted.contains("\"numResults\":1"));
    String drafts = server.json(LoadJSStockNoteList.class.getName(), String.format(request, 0, "03-06"));
    assertTrue(drafts, drafts.contains("\"uniqueId\":\"D7\""));
    String none = server.json(LoadJSStockNoteList.class.getName(), String.format(request, 2, "2023"));
    assertTrue(none, none.contains("\"data\":[]"));
    // Sales notes are listed by their note id, I3, and not by invoice 30; an empty filter text
    // excludes nothing.
    String sales = server.json(LoadJSStockNoteList.class.getName(), String.format(request, 3, ""));
    assertTrue(sales, sales.contains("\"uniqueId\":\"I3\""));
    // A filter without any filterValue still lists by type alone.
    String typeOnly = server.json(LoadJSStockNoteList.class.getName(), "{\"sessionHash\":\"" + hash
        + "\",\"filter\":{\"noteType\":\"2\"}}");
    assertTrue(typeOnly, typeOnly.contains("\"uniqueId\":\"I1\""));
  }

  @Test
  public void reportSql() throws Exception {
    TReportSQL t = new TReportSQL();
    t.setSql("SELECT p.item_cd, p.amount, d.stock_dln_ts FROM stock_dln_positions p JOIN stock_dlns d"
        + " ON d.tenant_no = p.tenant_no AND d.pos_cd = p.pos_cd AND d.stock_dln_id = p.stock_dln_id"
        + " WHERE p.tenant_no = ? AND p.item_cd LIKE ? ORDER BY p.item_cd");
    // Parameters fill the ? marks in the order they are added; "%" lets the LIKE match every item
    // code.
    t.addParam(new TReportParam("tenant", Types.INTEGER, 2));
    t.addParam(new TReportParam("item", Types.VARCHAR, "%"));
    final List<Map<?, ?>> rows = new ArrayList<Map<?, ?>>();
    // The callback gets each result row as a map and collects it.
    client.execute(server.url, t, (Serializable r) -> {
      rows.add((Map<?, ?>) r);
      return false;
    });
    // Rows arrive in ORDER BY order, A1 then B2, under upper-case column names. The amount comes
    // as the text "10.0", and the timestamp is split into a _d date column and a _t time column.
    assertEquals(2, rows.size());
    assertEquals("B2", rows.get(1).get("ITEM_CD"));
    assertEquals("10.0", rows.get(0).get("AMOUNT"));
    assertEquals("05.03.2024", rows.get(0).get("STOCK_DLN_TS_d"));
    assertEquals("10:00", rows.get(0).get("STOCK_DLN_TS_t"));
  }

}
