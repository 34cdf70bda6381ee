/*
 * Tests replication from a satellite server to a planet server. Each test starts both servers with
 * in-memory databases and points a replication engine at them, with fixed tenant and POS keys.
 * Rows go straight into the satellite database by SQL. pass() runs the engine's "slave" context
 * once and reads back, from the messages the engine logged, which planet stores it called. The
 * planet and satellite tables are then counted by SQL. The engine's log list is shared by the
 * whole test and grows across passes, so pass() looks only at what its own run added.
 */
package de.mibetix.pos.repl.slave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.mibetix.pos.cache.PosCache;
import de.mibetix.pos.server.TestServer;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.taldatec.logging.ILog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The engine's slave context between a satellite and a planet started here: documents, sessions,
 * payments, vouchers, card queue entries and credit balances reach the planet, in the code's order,
 * each once.
 */
public class ReplicationSlaveTest {

  /**
   * Counts tests across this class, so each test's servers get new context and database names such
   * as "replsat1", then "replsat2", and no two tests in one JVM share a name.
   */
  private static int run = 0;

  private TestServer satellite;

  private TestServer planet;

  private PosReplicationEngine engine;

  /**
   * Every message the engine logs, in order; pass() reads the part added since its run began.
   */
  private final List<String> log = new ArrayList<String>();

  @Before
  public void start() throws Exception {
    // Incremented before the servers are built, so the first test uses suffix 1.
    run++;
    this.satellite = new TestServer("replsat" + run, false);
    this.planet = new TestServer("replplanet" + run, true);
    // The values equal the tenant, POS, company, department and business unit given to every
    // TestServer, so rows inserted with tenant 2 and POS P1 fall under these keys; the
    // LinkedHashMap keeps the keys in the order they are put.
    LinkedHashMap<String, Object> keys = new LinkedHashMap<String, Object>();
    keys.put("tenant_no", 2);
    keys.put("pos_cd", "P1");
    keys.put("company_no", 1);
    keys.put("department_no", 1);
    keys.put("businessunit_no", 2);
    // A logged exception is appended to its message after a space, so it lands in the same list
    // that pass() scans.
    this.engine = new PosReplicationEngine(new PosCache(), keys, new ILog() {
      public void log(String msg) {
        ReplicationSlaveTest.this.log.add(msg);
      }

      public void log(String msg, Throwable t) {
        ReplicationSlaveTest.this.log.add(msg + " " + t);
      }
    });
    // The engine reads from the satellite and writes to the planet, logging in to both with the
    // admin user TestServer sets up.
    this.engine.setSatelliteUrl(this.satellite.url);
    this.engine.setSatelliteUid("admin");
    this.engine.setSatellitePwd("admin");
    this.engine.setPlanetUrl(this.planet.url);
    this.engine.setPlanetUid("admin");
    this.engine.setPlanetPwd("admin");
  }

  @After
  public void stop() throws Exception {
    // The engine logs out first, while both servers still answer, and only then are they stopped.
    this.engine.logout();
    this.satellite.stop();
    this.planet.stop();
  }

  /**
   * Runs the statements in the given order on one connection and statement, which are closed
   * afterwards.
   */
  private void satelliteRows(String... inserts) throws Exception {
    try (Connection c = this.satellite.connection(); Statement s = c.createStatement()) {
      for (String sql : inserts) {
        s.executeUpdate(sql);
      }
    }
  }

  /**
   * Reads only the first column of the first row, so it suits count(*) queries, which always
   * return exactly one row.
   */
  private static int count(TestServer server, String sql) throws Exception {
    try (Connection c = server.connection(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql)) {
      rs.next();
      return rs.getInt(1);
    }
  }

  /** runs the slave context once and answers the writes it sent to the planet */
  private List<String> pass() throws Exception {
    // The log size before the run marks where this pass's lines begin.
    int from = this.log.size();
    this.engine.runContext("slave");
    List<String> stores = new ArrayList<String>();
    for (String line : this.log.subList(from, this.log.size())) {
      // Any line from this pass that contains "failed" fails the test, with that line as the
      // message.
      assertFalse(line, line.contains("failed"));
      if (line.contains("planet RepStore")) {
        // Takes the second space-separated word of the trimmed line: "planet RepStoreVRSalesDln
        // ..." gives "RepStoreVRSalesDln".
        stores.add(line.trim().split(" ")[1]);
      }
    }
    return stores;
  }

  @Test
  public void documentsSessionsPaymentsAndVouchersReachThePlanetOnce() throws Exception {
    // Delivery note 1 with one position, invoice 1 pointing at that note, session 1 on drawer 1,
    // payment 1 for invoice 1 in that session, and voucher 1.
    satelliteRows(
        "insert into sales_dlns (tenant_no, pos_cd, sales_dln_id) values (2, 'P1', 1)",
        "insert into sales_dln_positions (tenant_no, pos_cd, sales_dln_id, sales_dln_position_id, item_cd, amount)"
            + " values (2, 'P1', 1, 1, 'CUT', 1)",
        "insert into sales_invs (tenant_no, pos_cd, sales_inv_id, sales_dln_id, sales_inv_cd) values (2, 'P1', 1, 1, 'R-1')",
        "insert into sales_inv_positions (tenant_no, pos_cd, sales_inv_id, sales_inv_position_id, item_cd,"
            + " position_gross_price) values (2, 'P1', 1, 1, 'CUT', 25)",
        "insert into pos_sessions (tenant_no, pos_cd, drawer_no, pos_session_id) values (2, 'P1', 1, 1)",
        "insert into pos_payments (tenant_no, pos_cd, drawer_no, pos_session_id, pos_payment_id, sales_inv_id, payment)"
            + " values (2, 'P1', 1, 1, 1, 1, 25)",
        "insert into sales_vouchers (tenant_no, pos_cd, sales_voucher_id, sales_voucher_cd) values (2, 'P1', 1, 'V-1')");

    // invoices wait for their delivery notes, payments for their sessions: one pass each
    assertEquals(List.of("RepStoreVRSalesDln", "RepStoreSalesVouchers", "RepStorePosSession"), pass());
    // After the first pass no invoice has reached the planet yet, although its delivery note has.
    assertEquals(0, count(this.planet, "select count(*) from sales_invs"));
    // With the note and the session now on the planet, the second pass sends the invoice and the
    // payment.
    assertEquals(List.of("RepStoreVRSalesInv", "RepStorePosPayment"), pass());
    // A third pass finds nothing left to send, so no row is sent twice.
    assertEquals(List.of(), pass());

    // Each count is exactly one, so no row was duplicated on the planet by the repeated passes.
    assertEquals(1, count(this.planet, "select count(*) from sales_dln_positions where item_cd = 'CUT'"));
    assertEquals(1, count(this.planet, "select count(*) from sales_invs where sales_inv_cd = 'R-1' and sales_dln_id = 1"));
    assertEquals(1, count(this.planet, "select count(*) from sales_inv_positions where position_gross_price = 25"));
    assertEquals(1, count(this.planet, "select count(*) from pos_sessions where pos_cd = 'P1' and drawer_no = 1"));
    assertEquals(1, count(this.planet, "select count(*) from pos_payments where sales_inv_id = 1 and payment = 25"));
    assertEquals(1, count(this.planet, "select count(*) from sales_vouchers where sales_voucher_cd = 'V-1'"));

    // what comes later goes over alone
    satelliteRows("insert into sales_vouchers (tenant_no, pos_cd, sales_voucher_id, sales_voucher_cd) values (2, 'P1', 2, 'V-2')",
        "insert into pos_payments (tenant_no, pos_cd, drawer_no, pos_session_id, pos_payment_id, payment)"
            + " values (2, 'P1', 1, 1, 2, 5)");
    // Only the new voucher and payment are sent; payment 2 has no invoice and its session is
    // already on the planet, so it goes over in the same pass as the voucher.
    assertEquals(List.of("RepStoreSalesVouchers", "RepStorePosPayment"), pass());
    // Two rows in each table: the new ones were added and the earlier ones were not sent again.
    assertEquals(2, count(this.planet, "select count(*) from sales_vouchers"));
    assertEquals(2, count(this.planet, "select count(*) from pos_payments"));
  }

  @Test
  public void cardQueueEntriesAreMarkedProcessedOnlyAfterThePlanetTookThem() throws Exception {
    // Queue entry 1 is not processed, entry 2 already is, and one credit balance is for contact 7.
    satelliteRows("insert into cards_queue (tenant_no, cards_queue_id, processed) values (2, 1, 0)",
        "insert into cards_queue (tenant_no, cards_queue_id, processed) values (2, 2, 1)",
        "insert into sales_credit_balance (tenant_no, pos_cd, sales_credit_balance_id, contact_no) values (2, 'P1', 1, 7)");
    // A single pass sends the card queue and the credit balances.
    assertEquals(List.of("RepStoreCardsQueue", "RepStoreSalesCreditBalances"), pass());
    // After the planet took entry 1, the satellite row is marked processed.
    assertEquals(1, count(this.satellite, "select count(*) from cards_queue where processed = 1 and cards_queue_id = 1"));
    // Only one queue row is on the planet, so entry 2, processed already, was not sent.
    assertEquals(1, count(this.planet, "select count(*) from cards_queue"));
    assertEquals(1, count(this.planet, "select count(*) from sales_credit_balance where contact_no = 7"));
    // A second pass sends nothing, as entry 1 is now processed too.
    assertEquals(List.of(), pass());
    // In some pass the engine logged that the satellite reported zero unprocessed queue entries.
    assertTrue(this.log.stream().anyMatch(l -> l.contains("satellite GetPosCardsQueueNotProcessedCnt -> 0")));
  }

}
