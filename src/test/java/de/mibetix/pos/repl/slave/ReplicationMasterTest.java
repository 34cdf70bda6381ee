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
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import net.quatadex.repl.slave.ReplicationEngine.TableTree;
import net.taldatec.logging.ILog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The engine's master context between a satellite and a planet started here: the customer module
 * goes up and its contact masters and changes come down, and the copiers make the satellite's
 * master data equal to the planet's.
 */
public class ReplicationMasterTest {

  private static int run = 0;

  private TestServer satellite;

  private TestServer planet;

  private PosReplicationEngine engine;

  private final List<String> failures = new ArrayList<String>();

  @Before
  public void start() throws Exception {
    run++;
    this.satellite = new TestServer("mastersat" + run, false);
    this.planet = new TestServer("masterplanet" + run, true);
    LinkedHashMap<String, Object> keys = new LinkedHashMap<String, Object>();
    keys.put("tenant_no", 2);
    keys.put("pos_cd", "P1");
    keys.put("company_no", 1);
    keys.put("department_no", 1);
    keys.put("businessunit_no", 2);
    this.engine = new PosReplicationEngine(new PosCache(), keys, new ILog() {
      public void log(String msg) {
      }

      public void log(String msg, Throwable t) {
        ReplicationMasterTest.this.failures.add(msg + " " + t);
      }
    });
    this.engine.setSatelliteUrl(this.satellite.url);
    this.engine.setSatelliteUid("admin");
    this.engine.setSatellitePwd("admin");
    this.engine.setPlanetUrl(this.planet.url);
    this.engine.setPlanetUid("admin");
    this.engine.setPlanetPwd("admin");
    // every master table call reads the point of sale and its business unit on the planet
    sql(this.planet, "insert into points_of_sale (tenant_no, pos_cd, location_no) values (2, 'P1', 1)",
        "insert into businessunits (tenant_no, company_no, department_no, businessunit_no, market_no,"
            + " sales_pricelist_id) values (2, 1, 1, 2, 1, 1)");
  }

  @After
  public void stop() throws Exception {
    this.engine.logout();
    this.satellite.stop();
    this.planet.stop();
  }

  private static void sql(TestServer server, String... statements) throws Exception {
    try (Connection c = server.connection(); Statement s = c.createStatement()) {
      for (String sql : statements) {
        s.executeUpdate(sql);
      }
    }
  }

  private static List<String> rows(TestServer server, String query) throws Exception {
    List<String> rows = new ArrayList<String>();
    try (Connection c = server.connection(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(query)) {
      while (rs.next()) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
          sb.append(i > 1 ? "|" : "").append(rs.getString(i));
        }
        rows.add(sb.toString());
      }
    }
    return rows;
  }

  @Test
  public void newContactGoesUpAndItsContactMasterAndChangesComeDown() throws Exception {
    sql(this.satellite, "insert into contacts (tenant_no, contact_no, contact_nm, first_nm, update_cnt)"
        + " values (2, 7, 'Doe', 'Jane', 1)",
        "insert into customer_roles (tenant_no, company_no, customer_no, contact_no, update_cnt) values (2, 1, 7, 7, 1)",
        "insert into customer_masters (tenant_no, master_cd, contact_no, update_cnt) values (2, 'M-7', 7, 1)",
        "insert into customer_contracts (tenant_no, contact_no, company_no, customer_no, customer_contract_no, update_cnt)"
            + " values (2, 7, 1, 7, 1, 1)");
    TableTree tree = new TableTree(null);
    tree.add("contacts");
    this.engine.setTableTree(tree);
    // contacts, roles and masters go up one step a pass; then the contact master comes down
    for (int pass = 0; pass < 5; pass++) {
      this.engine.runContext("master");
    }
    assertEquals(Arrays.asList("P1|7|Doe|Jane|1"),
        rows(this.planet, "select pos_cd, contact_no, contact_nm, first_nm, update_cnt from planet_contacts"));
    assertEquals(Arrays.asList("P1|M-7|7|1"),
        rows(this.planet, "select pos_cd, master_cd, contact_no, update_cnt from planet_contact_masters"));
    assertEquals(Arrays.asList("M-7|7|1"),
        rows(this.satellite, "select master_cd, contact_no, update_cnt from contact_masters"));

    // a card granted on the planet gives the contact its condition; cancelled, the condition is marked deleted
    sql(this.planet, "insert into cards_usages (tenant_no, card_usage_id, owner_master_cd, card_uid, card_state, update_cnt)"
        + " values (2, 500, 'M-7', 'UID-500', 1, 1)");
    // a pass takes the card's change down at its end, the next one sends the condition up
    this.engine.runContext("master");
    this.engine.runContext("master");
    assertEquals(Arrays.asList("7|1|500|0"), rows(this.satellite,
        "select contact_no, customer_contract_no, card_usage_id, deleted from customer_contract_conditions"));
    sql(this.planet, "update cards_usages set card_state = 2, update_cnt = 2");
    this.engine.runContext("master");
    this.engine.runContext("master");
    assertEquals(Arrays.asList("500|1"), rows(this.satellite, "select card_usage_id, deleted from customer_contract_conditions"));
    assertEquals(Arrays.asList("7|1"), rows(this.planet, "select contact_no, deleted from planet_customer_contract_conditions"));

    // the planet changes the main contact: the satellite takes it over, the planet records it
    sql(this.planet, "update planet_main_contacts set first_nm = 'Janet', update_cnt = 5 where master_cd = 'M-7'");
    this.engine.runContext("master");
    assertEquals(Arrays.asList("Doe|Janet|2"),
        rows(this.satellite, "select contact_nm, first_nm, update_cnt from contacts"));
    assertEquals(Arrays.asList("5"),
        rows(this.planet, "select main_contact_update_cnt from planet_contact_masters"));
    assertEquals(new ArrayList<String>(), this.failures);

    // a card's condition that the satellite rejects, and a condition that the planet rejects, fail
    // their step instead of passing for stored
    sql(this.satellite, "alter table customer_contract_conditions add check (card_usage_id <> 501)");
    sql(this.planet, "insert into cards_usages (tenant_no, card_usage_id, owner_master_cd, card_uid, card_state, update_cnt)"
        + " values (2, 501, 'M-7', 'UID-501', 1, 3)");
    // the first pass sends the changed contact up, the second takes the card down
    this.engine.runContext("master");
    this.engine.runContext("master");
    assertEquals(1, this.failures.size());
    assertEquals(Arrays.asList("500"), rows(this.satellite, "select card_usage_id from cards_usages"));
    sql(this.planet, "alter table planet_customer_contract_conditions add check (valid_to is null)");
    sql(this.satellite, "update customer_contract_conditions set valid_to = current_timestamp, update_cnt = 9");
    this.engine.runContext("master");
    assertEquals(2, this.failures.size());
  }

  @Test
  public void copiersInsertUpdateAndDeleteInTheKeyScope() throws Exception {
    sql(this.planet, "insert into pos_drawers (tenant_no, pos_cd, drawer_no, drawer_nm) values (2, 'P1', 1, 'Front')",
        "insert into pos_drawers (tenant_no, pos_cd, drawer_no, drawer_nm) values (2, 'P1', 2, 'Back')",
        "insert into pos_drawers (tenant_no, pos_cd, drawer_no, drawer_nm) values (2, 'P2', 1, 'Other store')");
    sql(this.satellite, "insert into pos_drawers (tenant_no, pos_cd, drawer_no, drawer_nm) values (2, 'P1', 1, 'Old')",
        "insert into pos_drawers (tenant_no, pos_cd, drawer_no, drawer_nm) values (2, 'P1', 3, 'Gone')",
        "insert into pos_drawers (tenant_no, pos_cd, drawer_no, drawer_nm) values (2, 'P9', 1, 'Not mine')");
    // the whole tree, so that every copier runs against the schema once
    assertTrue(this.engine.runContext("master"));
    assertEquals(Arrays.asList("P1|1|Front", "P1|2|Back", "P9|1|Not mine"),
        rows(this.satellite, "select pos_cd, drawer_no, drawer_nm from pos_drawers order by pos_cd, drawer_no"));
    assertEquals(new ArrayList<String>(), this.failures);
    // equal rows are left alone
    assertFalse(this.engine.runContext("master"));
    // a row that the satellite rejects fails the copier, after the other rows are copied
    sql(this.satellite, "alter table pos_drawers add check (drawer_nm <> 'Till')");
    sql(this.planet, "update pos_drawers set drawer_nm = 'Till' where drawer_no = 1",
        "insert into pos_drawers (tenant_no, pos_cd, drawer_no, drawer_nm) values (2, 'P1', 4, 'Side')");
    this.engine.runContext("master");
    assertEquals(Arrays.asList("P1|1|Front", "P1|2|Back", "P1|4|Side"),
        rows(this.satellite, "select pos_cd, drawer_no, drawer_nm from pos_drawers where pos_cd = 'P1' order by drawer_no"));
    assertEquals(1, this.failures.size());
    assertTrue(this.failures.get(0), this.failures.get(0).startsWith("pos_drawers"));
  }

}
