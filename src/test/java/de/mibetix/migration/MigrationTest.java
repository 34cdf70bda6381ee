/*
 * Integration tests of the contact migration between two TestServers: a satellite holding tenant
 * 2's point of sale P1 and a planet. start seeds the satellite with three contacts, their roles,
 * groups, contracts and a credit balance, and seeds the planet with two card usages. Each test
 * then runs the tool, or one of its chain-store migrations, and compares the query results
 * flattened by rows with the expected text. Each test stops both servers afterwards.
 */
package de.mibetix.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.mibetix.pos.server.TestServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import net.taldatec.transaction.TransactException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the migration tool's three migrations from a small satellite into an empty planet (each login
 * of the tool waits 30 seconds) and its missing-argument exit.
 */
public class MigrationTest {

  /**
   * Counts calls to start, so that every pair of servers gets new names: migsat1 and migplanet1,
   * then migsat2 and migplanet2, and so on.
   */
  private static int runs;

  private TestServer satellite;

  private TestServer planet;

  @Before
  public void start() throws Exception {
    runs++;
    this.satellite = new TestServer("migsat" + runs, false);
    this.planet = new TestServer("migplanet" + runs, true);
    try (Connection c = this.satellite.connection(); Statement s = c.createStatement()) {
      // Contact 3 has no first name; only contact 1 gets a customer master, with code M-1 and
      // update count 7.
      s.executeUpdate("insert into contacts (tenant_no, contact_no, first_nm, contact_nm, update_cnt)"
          + " values (2, 1, 'Anna', 'Alt', 3), (2, 2, 'Bernd', 'Bauer', 4), (2, 3, null, 'Laufkunde', 5)");
      s.executeUpdate("insert into customer_masters (tenant_no, master_cd, contact_no, main_update_cnt, update_cnt)"
          + " values (2, 'M-1', 1, 0, 7)");
      s.executeUpdate("insert into customer_groups (tenant_no, company_no, customer_group_no, customer_group_nm)"
          + " values (2, 1, 10, 'Laufkunden'), (2, 1, 20, 'Stammkunden')");
      // Contacts 1 and 2 are in group 20; contact 3 is in group 10 with group_role 1, the casual
      // customer that the chain-store test replaces.
      s.executeUpdate("insert into customer_roles (tenant_no, company_no, customer_no, contact_no, customer_group_no,"
          + " group_role, update_cnt) values (2, 1, 1, 1, 20, 0, 1), (2, 1, 2, 2, 20, 0, 2), (2, 1, 3, 3, 10, 1, 3)");
      // Only contacts 1 and 2 have contracts: contract 4 named Karte with condition GOLD, and
      // contract 1 named Standard with condition BASIS.
      s.executeUpdate("insert into customer_contracts (tenant_no, contact_no, company_no, customer_no,"
          + " customer_contract_no, customer_contract_nm, update_cnt) values (2, 1, 1, 1, 4, 'Karte', 1),"
          + " (2, 2, 1, 2, 1, 'Standard', 2)");
      s.executeUpdate("insert into customer_contract_conditions (tenant_no, contact_no, customer_contract_no,"
          + " company_no, condition_cd, update_cnt) values (2, 1, 4, 1, 'GOLD', 1), (2, 2, 1, 1, 'BASIS', 2)");
      s.executeUpdate("insert into sales_credit_balance (tenant_no, pos_cd, sales_credit_balance_id, contact_no)"
          + " values (2, 'P1', 1, 1)");
    }
    try (Connection c = this.planet.connection(); Statement s = c.createStatement()) {
      // Card usages 100 and 101 belong to customers 1 and 2 at P1; the tests check which master
      // code the migration writes into them.
      s.executeUpdate("insert into cards_usages (tenant_no, card_usage_id, customer_no, pos_cd)"
          + " values (2, 100, 1, 'P1'), (2, 101, 2, 'P1')");
    }
  }

  @After
  public void stop() throws Exception {
    // Stops both servers, including a pair started again inside a test.
    this.satellite.stop();
    this.planet.stop();
  }

  /** the rows of the query, a row's columns joined by ",", the rows by " " */
  private static String rows(TestServer server, String sql) throws SQLException {
    StringBuilder sb = new StringBuilder();
    try (Connection c = server.connection(); ResultSet rs = c.createStatement().executeQuery(sql)) {
      while (rs.next()) {
        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
          // The first column of a row gets a space in front of it, except in the very first row;
          // every other column gets a comma. Rows (1, Alt) and (2, Bauer) give "1,Alt 2,Bauer", a
          // SQL NULL appends the text null, and no rows give "".
          sb.append(i == 1 ? (sb.length() == 0 ? "" : " ") : ",").append(rs.getString(i));
        }
      }
    }
    return sb.toString();
  }

  private void migrate(boolean isChainStore, boolean hasCrs) throws Exception {
    // Migrates tenant "2", point of sale "P1", with the planet's URL before the satellite's.
    new MigrationTool().migrateData("2", "P1", isChainStore, hasCrs, this.planet.url, this.satellite.url);
  }

  /** each planet row of the point of sale that names a contact carries the satellite's code of the contact */
  private void assertCodesAgree() throws SQLException {
    // The satellite's contact numbers and codes must match the planet's contact masters, and the
    // planet's main contacts and main customer roles must hold exactly the same codes.
    String codes = rows(this.satellite, "select contact_no, master_cd from contact_masters order by contact_no");
    assertEquals(codes, rows(this.planet, "select contact_no, master_cd from planet_contact_masters order by contact_no"));
    assertEquals(rows(this.planet, "select master_cd from planet_contact_masters order by master_cd"),
        rows(this.planet, "select master_cd from planet_main_contacts order by master_cd"));
    assertEquals(rows(this.planet, "select master_cd from planet_contact_masters order by master_cd"),
        rows(this.planet, "select master_cd from planet_main_customer_roles order by master_cd"));
  }

  @Test
  public void chainStoreWithCrs() throws Exception {
    migrate(true, true);
    // The CASE shows only the code M-1, so "2," means that contact 2 has a row whose code is not
    // M-1.
    assertEquals("1,M-1 2,", rows(this.satellite, "select contact_no, case when master_cd = 'M-1' then master_cd"
        + " else '' end from contact_masters where contact_no < 3 order by contact_no"));
    assertEquals("1 2 3", rows(this.satellite, "select contact_no from contact_masters order by contact_no"));
    assertCodesAgree();
    assertEquals("1,Alt 2,Bauer 3,Laufkunde", rows(this.planet, "select contact_no, contact_nm from planet_contacts"
        + " order by contact_no"));
    assertEquals("1 2 3", rows(this.planet, "select contact_no from planet_customer_roles order by contact_no"));
    assertEquals("10,Laufkunden 20,Stammkunden", rows(this.planet, "select customer_group_no, customer_group_nm"
        + " from planet_main_customer_groups order by 1"));
    assertEquals("P1,10 P1,20", rows(this.planet, "select pos_cd, customer_group_no from planet_main_customer_group_maps"
        + " order by 2"));
    assertEquals("P1,1,1", rows(this.planet, "select pos_cd, sales_credit_balance_id, contact_no from sales_credit_balance"));
    // With CRS only contact 1's contract and condition reach the planet; contact 2's contract does
    // not.
    assertEquals("1,4", rows(this.planet, "select contact_no, customer_contract_no from planet_customer_contracts"));
    assertEquals("1,4,GOLD", rows(this.planet, "select contact_no, customer_contract_no, condition_cd"
        + " from planet_customer_contract_conditions"));
    // Card usage 100 of customer 1 now carries contact 1's code, M-1.
    assertEquals("100,M-1", rows(this.planet, "select card_usage_id, owner_master_cd from cards_usages"
        + " where card_usage_id = 100"));
  }

  @Test
  public void chainStoreWithoutCrs() throws Exception {
    migrate(true, false);
    // Contact 1 keeps code M-1 and takes the update count 7 of its customer master.
    assertEquals("1,M-1,7", rows(this.satellite, "select contact_no, master_cd, update_cnt from contact_masters"
        + " where contact_no = 1"));
    assertEquals("1 2 3", rows(this.satellite, "select contact_no from contact_masters order by contact_no"));
    assertCodesAgree();
    assertEquals("1 2 3", rows(this.planet, "select contact_no from planet_contacts order by contact_no"));
    assertEquals("1 2 3", rows(this.planet, "select contact_no from planet_customer_roles order by contact_no"));
    assertEquals("P1,10 P1,20", rows(this.planet, "select pos_cd, customer_group_no from planet_main_customer_group_maps"
        + " order by 2"));
    // Without CRS both contracts and both conditions are migrated.
    assertEquals("1,4 2,1", rows(this.planet, "select contact_no, customer_contract_no from planet_customer_contracts"
        + " order by 1"));
    assertEquals("1,GOLD 2,BASIS", rows(this.planet, "select contact_no, condition_cd"
        + " from planet_customer_contract_conditions order by 1"));
    // Card usages 100 and 101 carry the satellite's codes of contacts 1 and 2, in that order.
    assertEquals(rows(this.satellite, "select master_cd from contact_masters where contact_no < 3 order by contact_no"),
        rows(this.planet, "select owner_master_cd from cards_usages order by card_usage_id"));
  }

  @Test
  public void chainStoresTakeTheChainsCasualCustomer() throws Exception {
    assertTakesTheChainsCasualCustomer(false);
    // Restarts directly to get a fresh pair of servers, with new names, for the CRS variant;
    // @After stops this second pair.
    stop();
    start();
    assertTakesTheChainsCasualCustomer(true);
  }

  /** the planet holds the chain's casual customer of group 10: the store's casual customer 3 becomes it */
  private void assertTakesTheChainsCasualCustomer(boolean hasCrs) throws Exception {
    try (Connection c = this.planet.connection(); Statement s = c.createStatement()) {
      // Gives the planet a casual customer C-10 of group 10, with group_role 1, before the
      // migration runs.
      s.executeUpdate("insert into planet_main_contacts (tenant_no, master_cd, contact_nm, update_cnt)"
          + " values (2, 'C-10', 'Laufkunde', 0)");
      s.executeUpdate("insert into planet_main_customer_roles (tenant_no, master_cd, customer_group_no, group_role,"
          + " update_cnt) values (2, 'C-10', 10, 1, 0)");
    }
    MigrationPosClient posClient = new MigrationPosClient();
    posClient.login(this.satellite.url);
    MigrationPlanetClient planetClient = new MigrationPlanetClient();
    planetClient.login(this.planet.url);
    if (hasCrs) {
      new MigrationCrsChainStore("P1", "2", this.satellite.url, this.planet.url, planetClient, posClient).migrate();
    }
    else {
      new MigrationOhneCrsChainStore("P1", "2", this.satellite.url, this.planet.url, planetClient, posClient).migrate();
    }
    // The satellite's casual contact 3 receives the chain's code C-10, and the planet links C-10
    // to P1 and contact 3.
    assertEquals("C-10", rows(this.satellite, "select master_cd from contact_masters where contact_no = 3"));
    assertEquals("P1,3", rows(this.planet, "select pos_cd, contact_no from planet_contact_masters"
        + " where master_cd = 'C-10'"));
    // Exactly one casual contact and one casual role remain, so the migration created no second
    // one.
    assertEquals("1", rows(this.planet, "select count(*) from planet_main_contacts where contact_nm = 'Laufkunde'"));
    assertEquals("1", rows(this.planet, "select count(*) from planet_main_customer_roles where group_role = 1"));
  }

  /** a second run finds the satellite's contact masters stored: their rejected bulk ends it */
  @Test
  public void aRejectedBulkEndsTheMigration() throws Exception {
    // Run 1 must finish; run 2 must throw an IllegalStateException caused by a TransactException.
    // A throw in run 1 fails with 2 != 1, and a finished run 2 fails with 1 != 2.
    for (int run = 1; run <= 2; run++) {
      MigrationPosClient posClient = new MigrationPosClient();
      posClient.login(this.satellite.url);
      MigrationPlanetClient planetClient = new MigrationPlanetClient();
      planetClient.login(this.planet.url);
      try {
        new MigrationCrsChainStore("P1", "2", this.satellite.url, this.planet.url, planetClient, posClient).migrate();
        assertEquals(1, run);
      }
      catch (IllegalStateException e) {
        assertEquals(2, run);
        assertTrue(e.getCause() instanceof TransactException);
      }
    }
  }

  @Test
  public void otherStore() throws Exception {
    // Without a chain store, the satellite's contacts get no master codes; the contacts, roles,
    // credit balance, contracts and conditions are copied with their numbers, and only the
    // customer master keeps M-1 and update count 7.
    migrate(false, true);
    assertEquals("", rows(this.satellite, "select master_cd from contact_masters"));
    assertEquals("P1,M-1,1,7", rows(this.planet, "select pos_cd, master_cd, contact_no, update_cnt"
        + " from planet_customer_masters"));
    assertEquals("1,Alt,3 2,Bauer,4 3,Laufkunde,5", rows(this.planet, "select contact_no, contact_nm, update_cnt"
        + " from planet_contacts order by contact_no"));
    assertEquals("1,20 2,20 3,10", rows(this.planet, "select contact_no, customer_group_no from planet_customer_roles"
        + " order by contact_no"));
    assertEquals("1,1", rows(this.planet, "select sales_credit_balance_id, contact_no from sales_credit_balance"));
    assertEquals("1,4 2,1", rows(this.planet, "select contact_no, customer_contract_no from planet_customer_contracts"
        + " order by 1"));
    assertEquals("1,GOLD 2,BASIS", rows(this.planet, "select contact_no, condition_cd"
        + " from planet_customer_contract_conditions order by 1"));
    // No main contacts or contact masters are written for a store outside a chain.
    assertEquals("", rows(this.planet, "select master_cd from planet_main_contacts"));
    assertEquals("", rows(this.planet, "select master_cd from planet_contact_masters"));
  }

  @Test
  public void missingArgumentExitsWithOne() throws Exception {
    // Starts MigrationTool in a new JVM with this JVM's java binary and class path, giving every
    // argument except posCd.
    Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
        "-cp", System.getProperty("java.class.path"), MigrationTool.class.getName(), "tenantNo:2",
        "isChainStore:true", "hasCrs:false", "planetUrl:http://localhost:1/pp2/servlet").start();
    // The error stream is read to its end before waitFor, so the child cannot block on a full
    // pipe; the tool must exit with 1 and name posCd as the missing parameter.
    String err = new String(p.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(1, p.waitFor());
    assertTrue(err, err.startsWith("missing Parameter posCd"));
  }

}
