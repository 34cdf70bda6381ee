/*
 * Both servers start once for the class and get the same master and sales rows. The planet then
 * gets more rows: its invoice 1 is tied to delivery note 1, POS P2 has its own invoice 1 of the
 * day before, and there are work records for both POS codes. Each server is logged in with
 * terminal T1 and drawer 1. post and postPlanet send a transaction named by its simple class name,
 * together with the session hash and extra fields, and the tests check substrings of the JSON
 * replies.
 */
package net.ixvavel.pos.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.mibetix.pos.server.TestServer;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The master data and customer jobs over JSON, against a satellite and (where is-planet changes
 * the answer) a planet.
 */
public class MasterDataJsonTest {

  private static TestServer satellite;

  private static TestServer planet;

  private static String satelliteHash;

  private static String planetHash;

  @BeforeClass
  public static void start() throws Exception {
    satellite = new TestServer("mdsat", false);
    planet = new TestServer("mdplanet", true);
    // Both servers receive identical base rows, so only the planet's extra rows and its is-planet
    // setting can explain a difference between their answers.
    for (TestServer s : new TestServer[] {satellite, planet}) {
      try (Connection c = s.connection(); Statement st = c.createStatement()) {
        // Each entry is the text after "INSERT INTO" for one table, with several rows. Employee
        // 7's nickname is "admin" and employee 8's is empty. SH1 is stockable and sold by
        // suppliers 100 and 101, CUT is not stockable, and OLD is unselectable. Contact 5 has no
        // supplier role. The contracts set targets of 100/50 for employee 7 and 80/20 for employee
        // 8 in business unit 2. Invoices 1 and 3 are type 1 and invoice 2 is type 2, all for
        // customer 5 on one day.
        String[] rows = {
            "employees (tenant_no, company_no, employee_no, employee_nick_nm, employee_nm) VALUES (2, 1, 7, 'admin', 'Anna'),"
                + " (2, 1, 8, '', 'Bob Barber')",
            "items (tenant_no, company_no, department_no, item_cd, item_nm, item_ean, stockable, unselectable) VALUES"
                + " (2, 1, 1, 'SH1', 'Shampoo', '4001', 1, 0), (2, 1, 1, 'CUT', 'Haircut', NULL, 0, NULL),"
                + " (2, 1, 1, 'OLD', 'Old shampoo', NULL, 1, 1)",
            "item_suppliers (tenant_no, company_no, department_no, item_cd, supplier_no) VALUES (2, 1, 1, 'SH1', 100),"
                + " (2, 1, 1, 'SH1', 101)",
            "purchase_item_prices (tenant_no, company_no, department_no, item_cd, supplier_no, purchase_price) VALUES"
                + " (2, 1, 1, 'SH1', 100, 3.5), (2, 1, 1, 'SH1', 101, 3.9)",
            "contacts (tenant_no, contact_no, contact_nm, first_nm, city) VALUES (2, 100, 'Haarmann', 'Heinz', 'Köln'),"
                + " (2, 101, 'Kosmetik AG', NULL, NULL), (2, 5, 'Muster', 'Max', NULL)",
            "supplier_roles (tenant_no, company_no, contact_no, supplier_no) VALUES (2, 1, 100, 100), (2, 1, 101, 101)",
            "businessunits (tenant_no, company_no, department_no, businessunit_no, businessunit_nm) VALUES"
                + " (2, 1, 1, 2, 'Salon Mitte'), (2, 1, 1, 3, 'Salon Nord')",
            "employee_contracts (tenant_no, company_no, department_no, businessunit_no, employee_no, valid_from,"
                + " valid_to, target_revenue_service, target_revenue_product) VALUES"
                + " (2, 1, 1, 2, 7, TIMESTAMP('2024-01-01 00:00:00'), NULL, 100, 50),"
                + " (2, 1, 1, 2, 8, TIMESTAMP('2024-01-01 00:00:00'), NULL, 80, 20)",
            "sales_invs (tenant_no, pos_cd, sales_inv_id, company_no, department_no, businessunit_no, customer_no,"
                + " sales_inv_type, sales_inv_cd, sales_inv_ts, canceled) VALUES"
                + " (2, 'P1', 1, 1, 1, 2, 5, 1, 'R-1', TIMESTAMP('2024-05-03 10:00:00'), 0),"
                + " (2, 'P1', 2, 1, 1, 2, 5, 2, 'G-2', TIMESTAMP('2024-05-03 11:00:00'), 0),"
                + " (2, 'P1', 3, 1, 1, 2, 5, 1, 'R-3', TIMESTAMP('2024-05-03 12:00:00'), NULL)",
            "sales_inv_positions (tenant_no, pos_cd, sales_inv_id, sales_inv_position_id, item_cd, stockable,"
                + " position_gross_price, employee_no) VALUES (2, 'P1', 1, 1, 'CUT', 0, 60, 7),"
                + " (2, 'P1', 1, 2, 'SH1', 1, 12, 7), (2, 'P1', 3, 1, 'CUT', NULL, 40, 8)",
            "departments (tenant_no, company_no, department_no, currency_cd) VALUES (2, 1, 1, 'EUR')",
            "currencies (tenant_no, currency_cd, currency_nm, currency_symbol) VALUES (2, 'EUR', 'Euro', '€')"};
        // Every entry is prefixed here, so none may start with "INSERT INTO" itself.
        for (String row : rows) {
          st.execute("INSERT INTO " + row);
        }
      }
    }
    // the planet also holds P2's invoice 1 of the day before, with the same delivery note and position numbers
    try (Connection c = planet.connection(); Statement st = c.createStatement()) {
      // Only on the planet is P1's invoice 1 tied to delivery note 1, which is what the work
      // records below refer to.
      st.execute("UPDATE sales_invs SET sales_dln_id = 1 WHERE sales_inv_id = 1");
      // P2's invoice carries the same invoice and delivery note numbers as P1's but is dated a day
      // earlier, so only the POS code and the date tell them apart.
      st.execute("INSERT INTO sales_invs (tenant_no, pos_cd, sales_inv_id, sales_dln_id, company_no, department_no,"
          + " businessunit_no, sales_inv_type, sales_inv_ts, canceled) VALUES (2, 'P2', 1, 1, 1, 1, 2, 1,"
          + " TIMESTAMP('2024-05-02 10:00:00'), 0)");
      // A gross price of 1000 would stand out in any sum that wrongly took P2's position.
      st.execute("INSERT INTO sales_inv_positions (tenant_no, pos_cd, sales_inv_id, sales_inv_position_id, item_cd, stockable,"
          + " position_gross_price, employee_no) VALUES (2, 'P2', 1, 1, 'CUT', 0, 1000, 7)");
      // The P1 record names employee 7 as operating on P1's position 1, and the P2 record names
      // employee 8 on P2's position 1 with the same numbers.
      st.execute("INSERT INTO sales_dln_pos_work_records (tenant_no, pos_cd, sales_dln_id, sales_dln_position_id,"
          + " sales_dln_pos_rec_id, operating_employee_no) VALUES (2, 'P1', 1, 1, 1, 7), (2, 'P2', 1, 1, 1, 8)");
    }
    // Logging in only after the rows exist lets the sessions see them.
    satelliteHash = satellite.login("T1", 1);
    planetHash = planet.login("T1", 1);
  }

  @AfterClass
  public static void stop() throws Exception {
    satellite.stop();
    planet.stop();
  }

  /**
   * The body is built as {"sessionHash":"...", plus the fields}, so fields must be empty or start
   * with a comma.
   */
  private static String post(String transaction, String fields) throws Exception {
    return satellite.json("net.ixvavel.pos.transactions." + transaction, "{\"sessionHash\":\"" + satelliteHash + "\"" + fields + "}");
  }

  private static String postPlanet(String transaction, String fields) throws Exception {
    return planet.json("net.ixvavel.pos.transactions." + transaction, "{\"sessionHash\":\"" + planetHash + "\"" + fields + "}");
  }

  @Test
  public void itemWithItsSuppliersPurchasePrices() throws Exception {
    // Each supplier's purchase price comes with its description, such as 3.9 shown as "3,90" with
    // a decimal comma and two places.
    String item = post("LoadJSItem", ",\"itemCd\":\"SH1\"");
    assertTrue(item, item.contains("\"itemNm\":\"Shampoo\"") && item.contains("\"supplierNo\":100,\"purchasePrice\":3.5")
        && item.contains("\"supplierNo\":101,\"purchasePrice\":3.9,\"purchasePriceDesc\":\"3,90\""));
    // An unknown item code answers the JSON literal null.
    assertEquals("null", post("LoadJSItem", ",\"itemCd\":\"NONE\""));
  }

  @Test
  public void itemSearch() throws Exception {
    // "SHAM" matches "Shampoo" despite the different case.
    String products = post("LoadJSItems", ",\"itemType\":2,\"filterValue\":\"SHAM\"");
    assertTrue(products, products.contains("\"supplierNo\":100}") && products.contains("\"supplierNo\":101}"));
    // Splitting on the item start and subtracting one counts the occurrences: SH1 appears once as
    // an item although it has two supplier rows.
    assertEquals(products, 1, products.split("\"itemCd\":\"SH1\",\"itemNm\"").length - 1);
    // OLD also matches the filter but is unselectable, so it is left out.
    assertTrue(products, !products.contains("OLD"));
    // Filtering by supplier 101 leaves only that supplier in SH1's supplier list.
    String bySupplier = post("LoadJSItems", ",\"itemType\":2,\"supplierNo\":101");
    assertTrue(bySupplier, bySupplier.contains("\"suppliers\":[{\"itemCd\":\"SH1\",\"supplierNo\":101}]"));
    // Asking for unselectable items gives OLD and not SH1.
    String unselectable = post("LoadJSItems", ",\"itemType\":2,\"unselectable\":true");
    assertTrue(unselectable, unselectable.contains("\"itemCd\":\"OLD\"") && !unselectable.contains("SH1"));
    // Item type 1 lists CUT and not SH1.
    String services = post("LoadJSItems", ",\"itemType\":1");
    assertTrue(services, services.contains("\"itemCd\":\"CUT\"") && !services.contains("SH1"));
  }

  @Test
  public void supplierSearch() throws Exception {
    // Descending order puts contact 101 before contact 100; contact 5, which has no supplier role,
    // is missing, and numResults counts 2.
    String all = post("LoadSupplier", ",\"sorting\":{\"sortOrder\":\"DESC\"}");
    assertTrue(all, all.indexOf("Kosmetik AG") < all.indexOf("Haarmann") && !all.contains("Muster")
        && all.contains("\"numResults\":2"));
    // Both words, in mixed case, must match contact 100, whose display value joins the first name
    // and the name; contact 101 does not match.
    String heinz = post("LoadSupplier", ",\"filter\":{\"filterValue\":\"heinz HAAR\"}");
    assertTrue(heinz, heinz.contains("\"id\":\"100\",\"uniqueId\":\"100\",\"displayValue\":\"Heinz Haarmann\"")
        && heinz.contains("\"city\":\"Köln\"") && !heinz.contains("Kosmetik"));
    // A city without a filterValue does not narrow the list: both suppliers are counted, although
    // only contact 100 has that city.
    String noValue = post("LoadSupplier", ",\"filter\":{\"city\":\"Köln\"}");
    assertTrue(noValue, noValue.contains("\"numResults\":2"));
  }

  @Test
  public void dashboardOfTheDay() throws Exception {
    // Employee 7 is shown by nickname: CUT 60 counts as actual1 and SH1 12 as actual2. Employee 8
    // has an empty nickname and is shown by name. Invoice 3's CUT of 40 counts for him even though
    // its stockable and canceled values are NULL.
    String sellers = post("LoadDashboardData", ",\"date\":\"2024-05-03T12:00:00Z\",\"employeeType\":1");
    assertTrue(sellers, sellers.contains("{\"dataDisplayNm\":\"admin\",\"target1\":100.0,\"target2\":50.0,"
        + "\"actual1\":60.0,\"actual2\":12.0,") && sellers.contains("\"dataDisplayNm\":\"Bob Barber\",\"target1\":80.0,"
        + "\"target2\":20.0,\"actual1\":40.0,\"actual2\":0.0,") && sellers.contains("\"icon\":\"fa-thumbs-down\""));
    // the planet, asked for no business unit, shows each unit: service target against service revenue
    String units = postPlanet("LoadDashboardData", ",\"date\":\"2024-05-03T12:00:00Z\",\"employeeType\":1");
    // Business unit 2 sums both contracts, 100+80=180 and 50+20=70, and both services, 60+40=100;
    // P2's invoice of the day before adds nothing.
    assertTrue(units, units.contains("{\"dataDisplayNm\":\"Salon Mitte\",\"target1\":180.0,\"target2\":70.0,"
        + "\"actual1\":100.0,\"actual2\":12.0,\"target1Desc\":\"180,00\""));
    // operating employees: only P1's work record on its own position counts
    String operating = postPlanet("LoadDashboardData", ",\"date\":\"2024-05-03T12:00:00Z\",\"employeeType\":2");
    // Only P1's work record matches a position of that day, giving CUT's 60. Invoice 3 has no
    // delivery note and so no work record, and P2's record is not joined to P1's position.
    assertTrue(operating, operating.contains("{\"dataDisplayNm\":\"Salon Mitte\",\"target1\":180.0,\"target2\":70.0,"
        + "\"actual1\":60.0,\"actual2\":0.0,"));
    // and per employee of one unit: P2's work record on its own position is not Bob's at P1
    String employees = postPlanet("LoadDashboardData", ",\"date\":\"2024-05-03T12:00:00Z\",\"employeeType\":2,"
        + "\"companyNo\":1,\"departmentNo\":1,\"businessunitNo\":2");
    // No actual figures appear between employee 8's target2 and target1Desc, so the P2 record that
    // names him is not counted.
    assertTrue(employees, employees.contains("\"dataDisplayNm\":\"admin\",\"target1\":100.0,\"target2\":50.0,\"actual1\":60.0,")
        && employees.contains("\"dataDisplayNm\":\"Bob Barber\",\"target1\":80.0,\"target2\":20.0,\"target1Desc\""));
    // A day without invoices, and without an employee type, gives an empty element list.
    String none = post("LoadDashboardData", ",\"date\":\"2024-05-04T12:00:00Z\"");
    assertTrue(none, none.contains("\"dashboardElements\":[]"));
  }

  @Test
  public void businessunitsPagedOnThePlanet() throws Exception {
    // The satellite lists only its own business unit 2, with no "Alle" entry, even when all units
    // are asked for.
    String own = post("LoadJSBusinessunitList", ",\"showAll\":true");
    assertTrue(own, own.contains("Salon Mitte") && !own.contains("Salon Nord") && !own.contains("Alle"));
    // On the planet, offset 1 with one row per page gives unit 3, with the "Alle" entry added;
    // numResults counts the two units without that entry.
    String page = postPlanet("LoadJSBusinessunitList", ",\"showAll\":true,\"paging\":{\"offset\":1,\"dataPerPage\":1}");
    assertTrue(page, page.contains("\"displayValue\":\"Alle\"") && page.contains("Salon Nord") && !page.contains("Salon Mitte")
        && page.contains("\"numResults\":2"));
    // Descending order with one row on the first page gives unit 3.
    String last = postPlanet("LoadJSBusinessunitList", ",\"sorting\":{\"sortOrder\":\"DESC\"},\"paging\":{\"offset\":0,\"dataPerPage\":1}");
    assertTrue(last, last.contains("Salon Nord") && !last.contains("Salon Mitte"));
    // A column filter on unit 2 leaves unit 3 out.
    String filtered = postPlanet("LoadJSBusinessunitList", ",\"filterColumns\":{\"businessunitNo\":2}");
    assertTrue(filtered, filtered.contains("Salon Mitte") && !filtered.contains("Salon Nord"));
  }

  @Test
  public void customerNotesServicesAndCreditNotes() throws Exception {
    // Detail type 1 lists customer 5's invoices. Invoice 1's total is 60+12=72, shown as "72,00",
    // and the currency symbol comes from the department's currency row. The product list stays
    // empty.
    String services = post("LoadCustomerContactDetailList", ",\"customerNo\":5,\"detailType\":1");
    assertTrue(services, services.contains("\"serviceList\":[{\"salesInvId\":3,") && services.contains("\"salesInvId\":1,")
        && services.contains("\"salesInvCd\":\"R-1\",") && services.contains("\"totalGrossPriceDesc\":\"72,00\"")
        && services.contains("\"currencySymbol\":\"€\"") && services.contains("\"productList\":[]"));
    // indexOf gives -1 for a missing text, so G-2 must appear in the reply, after R-3.
    assertTrue(services, services.indexOf("\"salesInvCd\":\"R-3\"") < services.indexOf("\"salesInvCd\":\"G-2\""));
    // Detail type 2 with invoice type 2 puts invoice 1, which holds the product SH1, into the
    // product list, and invoice 2 into the credit note list.
    String credits = post("LoadCustomerContactDetailList", ",\"customerNo\":5,\"detailType\":2,\"salesInvType\":2");
    assertTrue(credits, credits.contains("\"productList\":[{\"salesInvId\":1,") && credits.contains("\"noteList\":[]")
        && credits.contains("\"creditNoteList\":[{\"salesInvId\":2,\"salesInvCd\":\"G-2\""));
  }

}
