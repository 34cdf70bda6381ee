/*
 * Tests the JSON store and treatment transactions on one server that holds employee 7 and two
 * treatment groups with two fields each, logged in once. store() posts an action code and a bean
 * under a field name; as the tests use them, 2 inserts, 1 updates and -1 deletes. Rows are checked
 * by SQL through query(). The contact master and the three group stores are driven through insert,
 * update and delete. A store with a missing key field must answer an error, and a treatment is
 * stored, changed, read and deleted.
 */
package net.ixvavel.pos.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.mibetix.pos.server.TestServer;

import java.sql.Connection;
import java.sql.ResultSet;

import net.ixvavel.pos.transactions.customertreatments.DeleteCustomerTreatmentJson;
import net.ixvavel.pos.transactions.customertreatments.ReadCustomerTreatmentsJson;
import net.ixvavel.pos.transactions.customertreatments.StoreCustomerTreatmentJson;
import net.ixvavel.pos.transactions.store.GStoreJSContactMaster;
import net.ixvavel.pos.transactions.store.GStoreJSGroupBusinessunit;
import net.ixvavel.pos.transactions.store.GStoreJSGroupCompany;
import net.ixvavel.pos.transactions.store.GStoreJSGroupPermission;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class StoreJsonTest {

  private static TestServer server;

  private static String hash;

  @BeforeClass
  public static void start() throws Exception {
    server = new TestServer("storetest", false);
    sql("INSERT INTO employees (tenant_no, company_no, employee_no, employee_nm) VALUES (2, 1, 7, 'Anna Admin')");
    // There is no column list, so the values follow the table's column order: tenant, POS, group
    // id, name.
    sql("INSERT INTO treatment_groups VALUES (2, 'P1', 1, 'Colour'), (2, 'P1', 2, 'Cut')");
    // Read as group then field: group 1 has fields Shade and Tone, group 2 has Length and Style.
    sql("INSERT INTO treatment_group_fields VALUES (2, 'P1', 1, 1, 'Shade'), (2, 'P1', 2, 1, 'Length'),"
        + " (2, 'P1', 1, 2, 'Tone'), (2, 'P1', 2, 2, 'Style')");
    hash = server.login("T1", 1);
  }

  @AfterClass
  public static void stop() throws Exception {
    server.stop();
  }

  private static void sql(String sql) throws Exception {
    try (Connection c = server.connection()) {
      c.createStatement().execute(sql);
    }
  }

  /**
   * Gives the first column of the first row as a string, or null when there is no row.
   */
  private static String query(String sql) throws Exception {
    try (Connection c = server.connection(); ResultSet rs = c.createStatement().executeQuery(sql)) {
      return rs.next() ? rs.getString(1) : null;
    }
  }

  private static String post(Class<?> transaction, String fields) throws Exception {
    // The comma after the hash is always added here, so fields must not start with one.
    return server.json(transaction.getName(), "{\"sessionHash\":\"" + hash + "\"," + fields + "}");
  }

  /**
   * Builds "action":n,"field":bean; the bean is raw JSON text.
   */
  private static String store(Class<?> store, String field, int action, String bean) throws Exception {
    return post(store, "\"action\":" + action + ",\"" + field + "\":" + bean);
  }

  @Test
  public void storesInsertUpdateAndDeleteTheirRows() throws Exception {
    // The bean says tenant 9, yet the row is looked up under tenant 2 below, so the tenant is not
    // taken from the bean.
    String cm = "{\"tenantNo\":9,\"masterCd\":\"M1\",\"contactNo\":5}";
    assertTrue(store(GStoreJSContactMaster.class, "jsContactMaster", 2, cm).contains("\"stored\":true"));
    // Inserting the same key again answers the message code "-exists".
    assertTrue(store(GStoreJSContactMaster.class, "jsContactMaster", 2, cm).contains("\"messageCd\":\"-exists\""));
    // The only "5" in the bean is the contact number, so the replace turns contact 5 into 6.
    store(GStoreJSContactMaster.class, "jsContactMaster", 1, cm.replace("5", "6"));
    // The update changed the existing row's contact number in place.
    assertEquals("6", query("SELECT contact_no FROM contact_masters WHERE tenant_no = 2 AND master_cd = 'M1'"));
    // The delete sends contact 5 while the row holds 6, and the update after it finds no row, so
    // the row was matched without its contact number.
    store(GStoreJSContactMaster.class, "jsContactMaster", -1, cm);
    // Updating a row that is gone answers "-doesNotExists".
    assertTrue(store(GStoreJSContactMaster.class, "jsContactMaster", 1, cm).contains("-doesNotExists"));

    // Each entry names the store class, the JSON field it reads and the table it writes.
    Object[][] stores = {
        {GStoreJSGroupCompany.class, "jsGroupCompany", "group_companies"},
        {GStoreJSGroupBusinessunit.class, "jsGroupBusinessunit", "group_businessunits"},
        {GStoreJSGroupPermission.class, "jsGroupPermission", "group_permissions"}};
    // One bean carries the fields for all three stores.
    String bean = "{\"groupCd\":\"G1\",\"permissionCd\":\"P_CASH\",\"companyNo\":5}";
    for (Object[] s : stores) {
      String count = "SELECT count(*) FROM " + s[2] + " WHERE tenant_no = 2 AND group_cd = 'G1'";
      assertTrue(store((Class<?>) s[0], (String) s[1], 2, bean).contains("\"stored\":true"));
      // An update with the same bean still leaves exactly one row.
      assertTrue(store((Class<?>) s[0], (String) s[1], 1, bean).contains("\"stored\":true"));
      assertEquals("1", query(count));
      store((Class<?>) s[0], (String) s[1], -1, bean);
      assertEquals("0", query(count));
    }
  }

  @Test
  public void storeWithMissingKeyFieldAnswersTheError() throws Exception {
    // The bean has no permission code, so the reply is an error string starting with "- that names
    // PERMISSION_CD.
    String answer = store(GStoreJSGroupPermission.class, "jsGroupPermission", 2, "{\"groupCd\":\"G2\"}");
    assertTrue(answer, answer.startsWith("\"-") && answer.contains("PERMISSION_CD"));
    // The other test deletes its group rows again, so a zero here holds whatever order the tests
    // run in.
    assertEquals("0", query("SELECT count(*) FROM group_permissions"));
  }

  @Test
  public void treatmentsAreStoredReadBackAndDeleted() throws Exception {
    // Group 1 has employee 7, a comment and values for both of its fields.
    String group1 = "{\"treatmentGroupId\":1,\"employeeNo\":7,\"comment\":\"ok\",\"jsCustomerTreatmentGroupFields\":"
        + "[{\"treatmentGroupId\":1,\"treatmentGroupFieldId\":1,\"treatmentGroupFieldValue\":\"7/1\"},"
        + "{\"treatmentGroupId\":1,\"treatmentGroupFieldId\":2,\"treatmentGroupFieldValue\":\"warm\"}]}";
    String group2 = "{\"treatmentGroupId\":2,\"jsCustomerTreatmentGroupFields\":"
        + "[{\"treatmentGroupId\":2,\"treatmentGroupFieldId\":1,\"treatmentGroupFieldValue\":\"short\"},"
        + "{\"treatmentGroupId\":2,\"treatmentGroupFieldId\":2,\"treatmentGroupFieldValue\":\"bob\"}]}";
    // Without a treatmentId a new treatment is stored, and the reply is an empty object.
    assertEquals("{}", post(StoreCustomerTreatmentJson.class, "\"request\":{\"contactNo\":5,\"treatmentTs\":"
        + "\"2024-05-03T10:00:00Z\",\"jsCustomerTreatmentGroups\":[" + group1 + "," + group2 + "]}"));
    String read = post(ReadCustomerTreatmentsJson.class, "\"request\":{\"contactNo\":5}");
    // The new treatment gets id 1, and the read joins in the employee's name and the field names,
    // such as Shade.
    assertTrue(read, read.contains("\"treatmentId\":1") && read.contains("Anna Admin") && read.contains("Shade")
        && read.contains("\"7/1\"") && read.contains("short"));
    // one treatment with its two groups, each with its two fields
    assertEquals(read, 2, read.split("treatmentGroupNm").length - 1);

    // stored again under its id, without a time, with group 1 changed and group 2 left out: the time stays
    post(StoreCustomerTreatmentJson.class, "\"request\":{\"treatmentId\":1,\"contactNo\":5,"
        + "\"jsCustomerTreatmentGroups\":[" + group1.replace("7/1", "8/0") + "]}");
    // Reading one treatment by id shows group 1's new value; group 2's value and name are gone.
    read = post(ReadCustomerTreatmentsJson.class, "\"request\":{\"contactNo\":5,\"customerTreatmentId\":1}");
    assertTrue(read, read.contains("8/0") && !read.contains("short") && !read.contains("Cut"));
    // The second store had no time, but the stored time remained.
    assertEquals("1", query("SELECT count(*) FROM customer_treatments WHERE treatment_ts IS NOT NULL"));

    // Deleting answers an empty object, and the next read returns an empty list.
    assertEquals("{}", post(DeleteCustomerTreatmentJson.class, "\"request\":{\"treatmentId\":1}"));
    assertEquals("{\"jsCustomerTreatments\":[]}", post(ReadCustomerTreatmentsJson.class, "\"request\":{\"contactNo\":5}"));
    // The group field rows are removed together with their treatment.
    assertEquals("0", query("SELECT count(*) FROM customer_treatment_group_fields"));
  }

}
