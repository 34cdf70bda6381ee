/*
 * Starts a test server and writes a business unit, item groups, three items, dated tax versions,
 * two price lists, a customer with a contract condition, employees with professions and an opening
 * stock note. It then asks RatingExample once for customer 100 and item A1. That answer is parsed
 * into example and read by three tests, one each for its sales, purchase and stock position. The
 * other tests make their own JSON calls with the same session hash. Their expected numbers follow
 * from the rows written in start.
 */
package de.mibetix.pos.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.mibetix.pos.beans.ItemGroup;
import de.mibetix.pos.server.TestServer;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import net.ixvavel.pos.transactions.LoadJSItemGroups;
import net.taldatec.client.HttpObjClient;
import net.taldatec.client.IObjEventListener;
import net.taldatec.client.ObjEvent;
import net.taldatec.transaction.TInsert;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The rating engine of a running server: item groups through LoadJSItemGroups, the rating of a
 * sales, a purchase and a stock position through RatingExample.
 */
public class RatingTest {

  /**
   * Started once for the class; the setup rows go in through its plain connection, and every test
   * reaches it by url or json.
   */
  private static TestServer server;

  /**
   * Session hash of the T1 login, sent with every JSON request.
   */
  private static String hash;

  /** what RatingExample answered, by call */
  private static JsonObject example;

  @BeforeClass
  public static void start() throws Exception {
    server = new TestServer("ratingtest", false);
    try (Connection c = server.connection(); Statement s = c.createStatement()) {
      // Statements run in array order on one statement. G2 names G1 as its parent, which the item
      // group list shows as Hair/Color. Employees 7, 8 and 9 each hold a contract in business unit
      // 2, which is the set an item profession without professions offers.
      for (String sql : new String[] {
          "INSERT INTO businessunits (tenant_no, company_no, department_no, businessunit_no, market_no, sales_pricelist_id,"
              + " stock_no, stock_nm, bu_nm1) VALUES (2, 1, 1, 2, 1, 10, 5, 'Main', 'Salon')",
          "INSERT INTO item_groups (tenant_no, company_no, item_group_cd, item_group_nm, sellable) VALUES (2, 1, 'G1', 'Hair', 1)",
          "INSERT INTO item_groups (tenant_no, company_no, item_group_cd, item_group_nm, parent_item_group_cd, sellable)"
              + " VALUES (2, 1, 'G2', 'Color', 'G1', 1)",
          "INSERT INTO items (tenant_no, company_no, department_no, item_cd, item_nm, item_group_cd, tax_cd, stockable,"
              + " item_amount_rule) VALUES (2, 1, 1, 'A1', 'Shampoo', 'G2', 'V19', 1, 1)",
          // the rate on the price date is 19 %: an ended and a future version are left aside
          "INSERT INTO taxes (tenant_no, tax_cd, valid_from, valid_to, tax_rate_percent, tax_desc)"
              + " VALUES (2, 'V19', '1990-01-01 00:00:00', '1999-12-31 00:00:00', 16, '16 %')",
          "INSERT INTO taxes (tenant_no, tax_cd, valid_from, tax_rate_percent, tax_desc) VALUES (2, 'V19', '2000-01-01 00:00:00', 19, '19 %')",
          "INSERT INTO taxes (tenant_no, tax_cd, valid_from, tax_rate_percent, tax_desc) VALUES (2, 'V19', '2999-01-01 00:00:00', 25, '25 %')",
          // the business unit's list price is 12.50, the customer's contract condition names list 20 with 11.00
          "INSERT INTO sales_item_prices (tenant_no, sales_pricelist_id, item_cd, item_profession_no, item_gross_price, special_price)"
              + " VALUES (2, 10, 'A1', 0, 12.5, 0)",
          "INSERT INTO sales_item_prices (tenant_no, sales_pricelist_id, item_cd, item_profession_no, item_gross_price, special_price)"
              + " VALUES (2, 20, 'A1', 0, 11, 0)",
          "INSERT INTO contacts (tenant_no, contact_no, contact_nm, first_nm) VALUES (2, 100, 'Miller', 'Mia')",
          "INSERT INTO customer_roles (tenant_no, company_no, customer_no, contact_no) VALUES (2, 1, 100, 100)",
          "INSERT INTO customer_contract_conditions (tenant_no, contact_no, customer_contract_no, company_no, sales_pricelist_id,"
              + " valid_from, deleted) VALUES (2, 100, 2, 1, 20, '2000-01-01 00:00:00', 0)",
          "INSERT INTO employees (tenant_no, company_no, employee_no, employee_nm, employee_nick_nm) VALUES (2, 1, 7, 'Ada Admin', 'admin')",
          "INSERT INTO employee_contracts (tenant_no, company_no, department_no, businessunit_no, employee_no, valid_from)"
              + " VALUES (2, 1, 1, 2, 7, '2000-01-01 00:00:00')",
          // item profession 3 holds profession 1 (Anna's), 4 holds profession 2 (Ben's); the cut is priced under 3
          "INSERT INTO sales_item_professions (tenant_no, item_profession_no, profession_no) VALUES (2, 3, 1), (2, 4, 2)",
          "INSERT INTO employees (tenant_no, company_no, employee_no, employee_nm) VALUES (2, 1, 8, 'Anna'), (2, 1, 9, 'Ben')",
          "INSERT INTO employee_contracts (tenant_no, company_no, department_no, businessunit_no, employee_no, valid_from, profession_no)"
              + " VALUES (2, 1, 1, 2, 8, '2000-01-01 00:00:00', 1), (2, 1, 1, 2, 9, '2000-01-01 00:00:00', 2)",
          "INSERT INTO items (tenant_no, company_no, department_no, item_cd, item_nm, item_group_cd, tax_cd, operating_employee,"
              + " item_amount_rule) VALUES (2, 1, 1, 'S1', 'Cut', 'G1', 'V19', 1, 1)",
          "INSERT INTO sales_item_prices (tenant_no, sales_pricelist_id, item_cd, item_profession_no, item_gross_price, special_price)"
              + " VALUES (2, 20, 'S1', 3, 30, 0)",
          // the dry is priced under item profession 0, which holds no professions
          "INSERT INTO items (tenant_no, company_no, department_no, item_cd, item_nm, item_group_cd, tax_cd, operating_employee,"
              + " item_amount_rule) VALUES (2, 1, 1, 'F1', 'Dry', 'G1', 'V19', 1, 1)",
          "INSERT INTO sales_item_prices (tenant_no, sales_pricelist_id, item_cd, item_profession_no, item_gross_price, special_price)"
              + " VALUES (2, 20, 'F1', 0, 15, 0)",
          "INSERT INTO stocks (tenant_no, company_no, department_no, stock_no, stock_nm) VALUES (2, 1, 1, 5, 'Main')",
          "INSERT INTO simple_accounts (tenant_no, company_no, department_no, simple_acct_cd, acct_cd, booking_cd, tax_cd)"
              + " VALUES (2, 1, 1, 'GOODS', '3400', 'B1', 'V19')",
          // 10 pieces of A1 came into stock 5 yesterday
          "INSERT INTO stock_dlns (tenant_no, pos_cd, stock_dln_id, company_no, department_no, businessunit_no, stock_no, stock_dln_ts)"
              + " VALUES (2, 'P1', 1, 1, 1, 2, 5, {fn TIMESTAMPADD(SQL_TSI_DAY, -1, CURRENT_TIMESTAMP)})",
          "INSERT INTO stock_dln_positions (tenant_no, pos_cd, stock_dln_id, stock_dln_position_id, item_cd, amount, direction_type,"
              + " stockable) VALUES (2, 'P1', 1, 1, 'A1', 10, 1, 1)" }) {
        s.execute(sql);
      }
    }
    // Server-side login; the hash stands for this session in all JSON calls of the class.
    hash = server.login("T1", 1);
    // Customer 100, item A1, stock 5, account GOODS and a gross price of 119 feed all three
    // example tests. The call runs once here, so later RatingExample calls in other tests cannot
    // change what those tests read.
    String answer = server.json(RatingExample.class.getName(), "{\"sessionHash\":\"" + hash
        + "\",\"customerNo\":100,\"itemCd\":\"A1\",\"stockNo\":5,\"simpleAcctCd\":\"GOODS\",\"grossPrice\":119}");
    example = JsonParser.parseString(answer).getAsJsonObject();
  }

  @AfterClass
  public static void stop() throws Exception {
    server.stop();
  }

  /**
   * A child group is shown as its parent's name, a slash and its own name, and the parent comes
   * before it in the answer.
   */
  @Test
  public void itemGroupsComeFromTheEngine() throws Exception {
    String answer = server.json(LoadJSItemGroups.class.getName(), "{\"sessionHash\":\"" + hash + "\"}");
    assertTrue(answer, answer.contains("\"displayValue\":\"Hair\"") && answer.contains("\"displayValue\":\"Hair/Color\""));
    // The quotes keep the search for "Hair" from matching inside "Hair/Color", so the two
    // positions compare the two entries.
    assertTrue(answer, answer.indexOf("\"Hair\"") < answer.indexOf("\"Hair/Color\""));
  }

  /**
   * An item group inserted through a client session must show up in the groups that the running
   * server already holds loaded, even with only tenant, company and code set.
   */
  @Test
  public void groupInsertedByAClientReachesTheLoadedEngine() throws Exception {
    HttpObjClient client = new HttpObjClient();
    // The listener ignores events; this client exists only to send the insert.
    client.login(new IObjEventListener() {
      public boolean hasInterestIn(ObjEvent e) {
        return false;
      }

      public void processObjEvent(ObjEvent e) {
      }
    }, server.url, 2, "admin", TestServer.ADMIN_MD5, "test");
    ItemGroup g = new ItemGroup();
    g.setTenantNo(2);
    g.setCompanyNo(1);
    g.setItemGroupCd("G3");
    TInsert insert = new TInsert();
    insert.setRow(g);
    client.execute(server.url, insert);
    // The client is logged out before the check, which then uses the class's JSON session.
    client.logout(server.url);
    String answer = server.json(LoadJSItemGroups.class.getName(), "{\"sessionHash\":\"" + hash + "\"}");
    assertTrue(answer, answer.contains("\"id\":\"G3\""));
  }

  /**
   * Price 11 comes from contract list 20 rather than the unit's list 10, and 19 % from the tax
   * version valid since 2000. The total of 22 equals two pieces at 11.
   */
  @Test
  public void salesPositionTakesTheContractPriceAndTheTaxOfTheDay() {
    JsonObject result = example.getAsJsonObject("salesInvPosition");
    JsonObject position = result.getAsJsonObject("notePosition");
    assertTrue(result.get("stored").getAsBoolean());
    assertEquals(11., position.get("itemPrice").getAsDouble(), 0.);
    assertEquals(19., position.get("taxRatePercent").getAsDouble(), 0.);
    assertEquals(22., result.get("positionTotalGrossPrice").getAsDouble(), 0.);
  }

  /**
   * No setup row fills customer_businessunit_contracts, so the row read here was written by the
   * server. It must carry department 1 of business unit 2 and contract 2 of the customer's
   * condition.
   */
  @Test
  public void contractOfTheUnitKeepsItsDepartment() throws Exception {
    try (Connection c = server.connection(); Statement s = c.createStatement();
        ResultSet r = s.executeQuery("SELECT department_no, customer_contract_no FROM customer_businessunit_contracts")) {
      assertTrue(r.next());
      assertEquals(1, r.getInt(1));
      assertEquals(2, r.getInt(2));
    }
  }

  /**
   * S1 is priced under item profession 3, which holds profession 1 only. Of employees 8
   * (profession 1) and 9 (profession 2), only 8 is offered, and the price is list 20's 30.
   */
  @Test
  public void operatingEmployeesComeFromTheItemProfessionThatPricesThePosition() throws Exception {
    JsonObject answer = JsonParser.parseString(server.json(RatingExample.class.getName(), "{\"sessionHash\":\"" + hash
        + "\",\"customerNo\":100,\"itemCd\":\"S1\",\"stockNo\":5,\"simpleAcctCd\":\"GOODS\",\"grossPrice\":119,"
        + "\"operatingEmployees\":[8]}")).getAsJsonObject();
    JsonObject result = answer.getAsJsonObject("salesInvPosition");
    JsonArray offered = result.getAsJsonArray("operatingEmployees");
    assertEquals(1, offered.size());
    assertEquals("8", offered.get(0).getAsJsonObject().get("id").getAsString());
    assertEquals(30., result.getAsJsonObject("notePosition").get("itemPrice").getAsDouble(), 0.);
  }

  /**
   * F1 is priced under item profession 0, which has no sales_item_professions rows. The three
   * offered match employees 7, 8 and 9, each under contract in business unit 2, and the price is
   * list 20's 15.
   */
  @Test
  public void itemProfessionWithoutProfessionsOffersEveryEmployeeUnderContract() throws Exception {
    JsonObject result = JsonParser.parseString(server.json(RatingExample.class.getName(), "{\"sessionHash\":\"" + hash
        + "\",\"customerNo\":100,\"itemCd\":\"F1\",\"stockNo\":5,\"simpleAcctCd\":\"GOODS\",\"grossPrice\":119,"
        + "\"operatingEmployees\":[8]}")).getAsJsonObject().getAsJsonObject("salesInvPosition");
    assertEquals(3, result.getAsJsonArray("operatingEmployees").size());
    assertEquals(15., result.getAsJsonObject("notePosition").get("itemPrice").getAsDouble(), 0.);
  }

  /**
   * Customer 999 has no contact row: salesInv reports okay as false, and the answer holds no sales
   * position at all.
   */
  @Test
  public void unknownCustomerGetsTheEnginesAnswerOnly() throws Exception {
    JsonObject answer = JsonParser.parseString(server.json(RatingExample.class.getName(), "{\"sessionHash\":\"" + hash
        + "\",\"customerNo\":999,\"itemCd\":\"A1\",\"stockNo\":5,\"simpleAcctCd\":\"GOODS\",\"grossPrice\":119}"))
        .getAsJsonObject();
    assertFalse(answer.getAsJsonObject("salesInv").get("okay").getAsBoolean());
    assertFalse(answer.has("salesInvPosition"));
  }

  /**
   * The GOODS account carries tax V19, valid at 19 % today, so the gross 119 splits into a net
   * 100, as 119 / 1.19 = 100.
   */
  @Test
  public void purchasePositionOnAnAccountTakesTheGrossPrice() {
    JsonObject result = example.getAsJsonObject("purchaseInvPosition");
    JsonObject position = result.getAsJsonObject("purchaseNotePosition");
    assertTrue(result.get("stored").getAsBoolean());
    assertEquals("V19", position.get("taxCd").getAsString());
    assertEquals(119., position.get("positionGrossPrice").getAsDouble(), 0.);
    assertEquals(100., position.get("positionNetPrice").getAsDouble(), 0.);
  }

  /**
   * The stored position holds the positive amount 3 with direction 2. currentStockAmount 10 equals
   * the pieces of yesterday's opening note in stock 5.
   */
  @Test
  public void stockPositionStoresTheSignAsDirection() {
    JsonObject result = example.getAsJsonObject("stockDlnPosition");
    JsonObject position = result.getAsJsonObject("stockNotePosition");
    assertTrue(result.get("stored").getAsBoolean());
    assertEquals(3., position.get("amount").getAsDouble(), 0.);
    assertEquals(2, position.get("directionType").getAsInt());
    assertEquals(10., result.get("currentStockAmount").getAsDouble(), 0.);
  }

}
