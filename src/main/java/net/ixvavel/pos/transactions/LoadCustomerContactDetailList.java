/*
 * Builds a paged customer contact detail for a session-bound JSON request. executeSql first reads
 * the department currency into a field. It then fills one JSCustomerContactDetail through up to
 * two loaders: one chosen by detailType (service or product invoices) and one by salesInvType
 * (regular, credit or all invoices). Each loader runs a count query to size the page through
 * Paging.getResultPaging, then runs an id query over the same FROM/WHERE text, and reads each
 * invoice on the page by id through readSalesInv. Each loader calls setPaging on the shared
 * result, so when two loaders run, the later one sets it last.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.Currency;
import de.mibetix.pos.beans.SalesInv;
import de.mibetix.pos.db.transactions.ReadVRSalesInv;
import de.mibetix.pos.db.transactions.TReadDepartmentCurrency;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import net.taldatec.transaction.TransactException;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.Paging;
import net.mibetix.pos.beans.JSCustomerContactDetail;
import net.mibetix.pos.beans.JSNote;
import net.mibetix.pos.beans.VRSalesInv;

public class LoadCustomerContactDetailList extends AbstractJsonSqlTransaction {

  /**
   * Bound as the third parameter of every count and id query, so it must be set before executeSql
   * whenever a loader runs.
   */
  private Integer customerNo;

  /**
   * 1 loads service invoices and 2 loads product invoices; null or any other value loads neither,
   * and the value is echoed back in the result unchanged.
   */
  private Integer detailType;

  /**
   * 1 loads regular invoices, 2 loads credit invoices and null loads all of them; any other
   * non-null value loads no invoice list at all.
   */
  private Integer salesInvType;

  private String sessionHash;

  /**
   * Set at the start of executeSql and read by every loader; null when the lookup returns nothing
   * or fails, in which case notes keep whatever currency fields they were read with.
   */
  private Currency departmentCurrency;

  /**
   * Requested page, combined with each loader's count in Paging.getResultPaging; no code shown
   * here sets it.
   */
  private Paging paging;

  private static final long serialVersionUID = 1L;

  /**
   * Returns true, marking this transaction as one that needs a session.
   */
  public boolean requiresSession() {
    return true;
  }

  public String getSessionHash() {
    return this.sessionHash;
  }

  public void setSessionHash(String sessionHash) {
    this.sessionHash = sessionHash;
  }

  @Override
  public void executeSql(Session session, IResponder response, Connection c) throws Exception {

    // Must run before the loaders, because each of them reads departmentCurrency while building
    // notes.
    this.departmentCurrency = this.readDepartmentCurrency(response, c);
    JSCustomerContactDetail result = new JSCustomerContactDetail();

    // Both checks compare the unboxed Integer, which is why each is guarded by a null test first.
    if (this.detailType != null) {
      if (this.detailType == 1) {
        result = this.loadSalesInvWithServices(response, c, result);
      }
      else if (this.detailType == 2) {
        result = this.loadSalesInvWithProducts(response, c, result);
      }
    }

    // A null salesInvType falls through to loading every invoice type, while an unknown non-null
    // value loads none.
    if (this.salesInvType != null) {
      if (this.salesInvType == 1) {
        result = this.loadSalesInvs(response, c, result);
      }
      else if (this.salesInvType == 2) {
        result = this.loadSalesInvsCredit(response, c, result);
      }
    }
    else {
      result = this.loadAllSalesInvs(response, c, result);
    }

    // Request values are copied onto the result after the loaders so the client sees which filters
    // produced the lists.
    result.setDetailType(this.detailType);
    result.setCustomerNo(this.customerNo);
    result.doubleToString();
    result.setSalesInvType(this.salesInvType);
    // The note list, filled by loadSalesInvs or loadAllSalesInvs, is published as the response
    // data.
    result.setData(result.getNoteList());

    response.respond(result);
  }

  /**
   * Pages through the customer's type-2 invoices, newest id first, and adds each one as a credit
   * note.
   */
  private JSCustomerContactDetail loadSalesInvsCredit(IResponder response, Connection c, JSCustomerContactDetail result) throws SQLException {

    PreparedStatement ps = null;
    ResultSet r = null;

    try {

      // Ermittle Anzahl Treffer
      String sql_sel_cnt = "SELECT count( si.sales_inv_id) ";
      String sql_sel_ids = " select  si.sales_inv_id ";
      String sql_from = " from  sales_invs si ";
      sql_from = sql_from + " where si.tenant_no= ? and si.pos_cd= ? AND si.customer_no = ?  AND si.sales_inv_type = 2 ";
      String sql_order = " ORDER BY si.sales_inv_id DESC";

      System.err.println("SQL: " + sql_sel_cnt + sql_from);
      ps = c.prepareStatement(sql_sel_cnt + sql_from);

      // The count query and the id query share sql_from, so both must bind tenant, pos code and
      // customer in this order. A null customerNo fails on unboxing here, and the catch below
      // hands the failure on.
      int qp = 1;
      ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
      ps.setString(qp++, response.getProperty("pos-cd"));
      ps.setInt(qp++, this.customerNo);

      // cnt counts every id row seen in the second query, skipped or taken, so it can be compared
      // with offset and offset + pageSize.
      int numResults = 0;
      int cnt = 0;
      long ts1 = System.currentTimeMillis();
      r = ps.executeQuery();
      long ts2 = System.currentTimeMillis();
      System.err.println("" + new Date() + ">> SQL Count: execd " + (ts2 - ts1));
      // A count query yields one row; if none comes back, numResults stays 0 and the paging is
      // computed for an empty list.
      if (r.next()) {
        numResults = r.getInt(1);
      }
      // The statement and result set are closed here because ps and r are reused for the id query;
      // the finally block only closes whichever pair is held last.
      this.close(ps);
      this.close(r);

      // Example: with offset 20 and pageSize 10, rows 0 to 19 are skipped, rows 20 to 29 are read,
      // and reaching row 30 returns early.
      Paging resultPaging = Paging.getResultPaging(numResults, this.paging);
      int offset = resultPaging.getOffset();
      int pageSize = resultPaging.getDataPerPage();

      // Lade Ergebnisse
      result.setPaging(resultPaging);

      System.err.println("SQL: " + sql_sel_ids + sql_from + sql_order);
      // Ordering by descending id keeps the count and the id query walking the same rows in a
      // fixed order, so the offset selects a stable page.
      ps = c.prepareStatement(sql_sel_ids + sql_from + sql_order);
      qp = 1;
      ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
      ps.setString(qp++, response.getProperty("pos-cd"));
      ps.setInt(qp++, this.customerNo);

      r = ps.executeQuery();
      while (r.next()) {
        if (cnt < offset) {
          cnt++;
          continue;
        }

        // The early return still passes through finally, so the result set and statement are
        // closed.
        if (cnt >= offset + pageSize) {
          return result;
        }
        
        cnt++;

        // cnt was already advanced, so an invoice that cannot be read leaves a gap: the page then
        // holds fewer notes than pageSize.
        VRSalesInv vr = this.readSalesInv(response, new Integer(r.getInt(1)));
        if (vr != null) {
          JSNote jsNote = vr.getJSNote();

          // The department currency replaces the note's own currency code, name and symbol
          // whenever it was found.
          if (this.departmentCurrency != null) {
            jsNote.setCurrencyCd(this.departmentCurrency.getCurrencyCd());
            jsNote.setCurrencyNm(this.departmentCurrency.getCurrencyNm());
            jsNote.setCurrencySymbol(this.departmentCurrency.getCurrencySymbol());
          }

          // Runs after the currency is set, turning the note's numeric values into strings for the
          // JSON response.
          jsNote.doubleValuesToString();

          result.addCreditNote(jsNote);
        }
      }

      return result;
    }
    catch (Exception ex) {
      // Any failure goes on to the caller, so the request fails instead of answering the notes
      // added before the failure.
      throw ex;
    }
    finally {
      this.close(r);
      this.close(ps);
    }

  }

  /**
   * Same count, page and read steps as loadSalesInvsCredit, restricted to type-1 invoices and
   * added through addNote.
   */
  private JSCustomerContactDetail loadSalesInvs(IResponder response, Connection c, JSCustomerContactDetail result) throws SQLException {

    PreparedStatement ps = null;
    ResultSet r = null;

    try {

      // Ermittle Anzahl Treffer
      String sql_sel_cnt = "SELECT count( si.sales_inv_id) ";
      String sql_sel_ids = " select  si.sales_inv_id ";
      String sql_from = " from sales_invs si ";
      sql_from = sql_from + " where si.tenant_no= ? and si.pos_cd= ? AND si.customer_no = ?  AND si.sales_inv_type = 1 ";
      String sql_order = " ORDER BY si.sales_inv_id DESC";

      System.err.println("SQL: " + sql_sel_cnt + sql_from);
      ps = c.prepareStatement(sql_sel_cnt + sql_from);

      int qp = 1;
      ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
      ps.setString(qp++, response.getProperty("pos-cd"));
      ps.setInt(qp++, this.customerNo);

      int numResults = 0;
      int cnt = 0;
      long ts1 = System.currentTimeMillis();
      r = ps.executeQuery();
      long ts2 = System.currentTimeMillis();
      System.err.println("" + new Date() + ">> SQL Count: execd " + (ts2 - ts1));
      if (r.next()) {
        numResults = r.getInt(1);
      }
      this.close(ps);
      this.close(r);

      Paging resultPaging = Paging.getResultPaging(numResults, this.paging);
      int offset = resultPaging.getOffset();
      int pageSize = resultPaging.getDataPerPage();

      // Lade Ergebnisse
      result.setPaging(resultPaging);

      System.err.println("SQL: " + sql_sel_ids + sql_from + sql_order);
      ps = c.prepareStatement(sql_sel_ids + sql_from + sql_order);
      qp = 1;
      ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
      ps.setString(qp++, response.getProperty("pos-cd"));
      ps.setInt(qp++, this.customerNo);

      r = ps.executeQuery();
      while (r.next()) {
        if (cnt < offset) {
          cnt++;
          continue;
        }

        if (cnt >= offset + pageSize) {
          return result;
        }
        
        cnt++;

        VRSalesInv vr = this.readSalesInv(response, new Integer(r.getInt(1)));
        if (vr != null) {
          JSNote jsNote = vr.getJSNote();

          if (this.departmentCurrency != null) {
            jsNote.setCurrencyCd(this.departmentCurrency.getCurrencyCd());
            jsNote.setCurrencyNm(this.departmentCurrency.getCurrencyNm());
            jsNote.setCurrencySymbol(this.departmentCurrency.getCurrencySymbol());
          }

          jsNote.doubleValuesToString();

          result.addNote(jsNote);
        }
      }

      return result;
    }
    catch (Exception ex) {
      throw ex;
    }
    finally {
      this.close(r);
      this.close(ps);
    }

  }

  /**
   * Same steps as loadSalesInvs without any invoice type filter, so regular and credit invoices
   * appear together in the note list.
   */
  private JSCustomerContactDetail loadAllSalesInvs(IResponder response, Connection c, JSCustomerContactDetail result) throws SQLException {

    PreparedStatement ps = null;
    ResultSet r = null;

    try {

      // Ermittle Anzahl Treffer
      String sql_sel_cnt = "SELECT count( si.sales_inv_id) ";
      String sql_sel_ids = " select  si.sales_inv_id ";
      String sql_from = " from sales_invs si ";
      // Without a type or canceled condition, canceled invoices are included here, unlike in the
      // service and product loaders.
      sql_from = sql_from + " where si.tenant_no= ? and si.pos_cd= ? AND si.customer_no = ?  ";
      String sql_order = " ORDER BY si.sales_inv_id DESC";

      System.err.println("SQL: " + sql_sel_cnt + sql_from);
      ps = c.prepareStatement(sql_sel_cnt + sql_from);

      int qp = 1;
      ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
      ps.setString(qp++, response.getProperty("pos-cd"));
      ps.setInt(qp++, this.customerNo);

      int numResults = 0;
      int cnt = 0;
      long ts1 = System.currentTimeMillis();
      r = ps.executeQuery();
      long ts2 = System.currentTimeMillis();
      System.err.println("" + new Date() + ">> SQL Count: execd " + (ts2 - ts1));
      if (r.next()) {
        numResults = r.getInt(1);
      }
      this.close(ps);
      this.close(r);

      Paging resultPaging = Paging.getResultPaging(numResults, this.paging);
      int offset = resultPaging.getOffset();
      int pageSize = resultPaging.getDataPerPage();

      // Lade Ergebnisse
      result.setPaging(resultPaging);

      System.err.println("SQL: " + sql_sel_ids + sql_from + sql_order);
      ps = c.prepareStatement(sql_sel_ids + sql_from + sql_order);
      qp = 1;
      ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
      ps.setString(qp++, response.getProperty("pos-cd"));
      ps.setInt(qp++, this.customerNo);

      r = ps.executeQuery();
      while (r.next()) {
        if (cnt < offset) {
          cnt++;
          continue;
        }

        if (cnt >= offset + pageSize) {
          return result;
        }
        
        cnt++;

        VRSalesInv vr = this.readSalesInv(response, new Integer(r.getInt(1)));
        if (vr != null) {
          JSNote jsNote = vr.getJSNote();

          if (this.departmentCurrency != null) {
            jsNote.setCurrencyCd(this.departmentCurrency.getCurrencyCd());
            jsNote.setCurrencyNm(this.departmentCurrency.getCurrencyNm());
            jsNote.setCurrencySymbol(this.departmentCurrency.getCurrencySymbol());
          }

          jsNote.doubleValuesToString();

          result.addNote(jsNote);
        }
      }

      return result;
    }
    catch (Exception ex) {
      throw ex;
    }
    finally {
      this.close(r);
      this.close(ps);
    }

  }

  /**
   * Pages through the customer's uncanceled type-1 invoices that have at least one position with a
   * non-empty item code and a stockable flag of 0, adding each as a service.
   */
  private JSCustomerContactDetail loadSalesInvWithServices(IResponder response, Connection c, JSCustomerContactDetail result) throws SQLException {

    PreparedStatement ps = null;
    ResultSet r = null;

    try {

      // Ermittle Anzahl Treffer
      String sql_sel_cnt = " select count(DISTINCT p.sales_inv_id) ";
      String sql_from = " from sales_inv_positions p ";
      // The joined sales_invs columns are not used in the select or filter; the three placeholders
      // sit in the subquery, so binding stays tenant, pos code, customer as in the other loaders.
      sql_from = sql_from + " left join sales_invs si ";
      sql_from = sql_from + " on p.tenant_no = si.tenant_no AND p.pos_cd = si.pos_cd AND p.sales_inv_id = si.sales_inv_id ";

      // coalesce treats a null canceled as 0, so such invoices count as not canceled.
      sql_from = sql_from
              + " where p.sales_inv_id In (SELECT sales_inv_id FROM sales_invs WHERE   tenant_no= ? and pos_cd= ? AND customer_no = ?  AND sales_inv_type = 1 AND coalesce(canceled, 0)  = 0)";
      sql_from = sql_from + " AND coalesce (p.item_cd, '' ) <> '' ";
      // A null stockable counts as 0, so positions without the flag are treated as services here.
      sql_from = sql_from + " AND coalesce (p.stockable, 0 ) = 0 ";
      String sql_order = " ORDER BY p.sales_inv_id DESC";
      // DISTINCT lists an invoice with several matching positions once, matching the
      // count(DISTINCT) used for paging.
      String sql_sel_ids = " select DISTINCT p.sales_inv_id ";

      System.err.println("SQL: " + sql_sel_cnt + sql_from);
      ps = c.prepareStatement(sql_sel_cnt + sql_from);

      int qp = 1;
      ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
      ps.setString(qp++, response.getProperty("pos-cd"));
      ps.setInt(qp++, this.customerNo);

      int numResults = 0;
      int cnt = 0;
      long ts1 = System.currentTimeMillis();
      r = ps.executeQuery();
      long ts2 = System.currentTimeMillis();
      System.err.println("" + new Date() + ">> SQL Count: execd " + (ts2 - ts1));
      if (r.next()) {
        numResults = r.getInt(1);
      }
      this.close(ps);
      this.close(r);

      Paging resultPaging = Paging.getResultPaging(numResults, this.paging);
      int offset = resultPaging.getOffset();
      int pageSize = resultPaging.getDataPerPage();

      // Lade Ergebnisse
      result.setPaging(resultPaging);

      System.err.println("SQL: " + sql_sel_ids + sql_from + sql_order);
      ps = c.prepareStatement(sql_sel_ids + sql_from + sql_order);
      qp = 1;
      ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
      ps.setString(qp++, response.getProperty("pos-cd"));
      ps.setInt(qp++, this.customerNo);

      r = ps.executeQuery();
      while (r.next()) {
        if (cnt < offset) {
          cnt++;
          continue;
        }

        if (cnt >= offset + pageSize) {
          return result;
        }
        
        cnt++;

        VRSalesInv vr = this.readSalesInv(response, new Integer(r.getInt(1)));
        if (vr != null) {
          JSNote jsNote = vr.getJSNote();

          if (this.departmentCurrency != null) {
            jsNote.setCurrencyCd(this.departmentCurrency.getCurrencyCd());
            jsNote.setCurrencyNm(this.departmentCurrency.getCurrencyNm());
            jsNote.setCurrencySymbol(this.departmentCurrency.getCurrencySymbol());
          }

          jsNote.doubleValuesToString();

          result.addService(jsNote);
        }
      }
    }
    catch (Exception ex) {
      throw ex;
    }
    finally {
      this.close(r);
      this.close(ps);
    }

    // Reached when the rows run out before the page fills; a full page returns from inside the
    // loop instead.
    return result;

  }

  /**
   * Same as loadSalesInvWithServices except that positions must have stockable equal to 1, and
   * hits are added through addProduct.
   */
  private JSCustomerContactDetail loadSalesInvWithProducts(IResponder response, Connection c, JSCustomerContactDetail result) throws SQLException {

    PreparedStatement ps = null;
    ResultSet r = null;

    try {

      // Ermittle Anzahl Treffer
      String sql_sel_cnt = " select count(DISTINCT p.sales_inv_id) ";
      String sql_sel_ids = " select DISTINCT p.sales_inv_id ";
      String sql_from = " from sales_inv_positions p ";
      sql_from = sql_from + " left join sales_invs si ";
      sql_from = sql_from + " on p.tenant_no = si.tenant_no AND p.pos_cd = si.pos_cd AND p.sales_inv_id = si.sales_inv_id ";

      sql_from = sql_from
              + " where p.sales_inv_id In (SELECT sales_inv_id FROM sales_invs WHERE   tenant_no= ? and pos_cd= ? AND customer_no = ?  AND sales_inv_type = 1 AND coalesce(canceled, 0)  = 0)";
      sql_from = sql_from + " AND coalesce (p.item_cd, '' ) <> '' ";
      // Only an explicit 1 matches; a null stockable becomes 0 and goes to the service list
      // instead.
      sql_from = sql_from + " AND coalesce (p.stockable, 0 ) = 1 ";
      String sql_order = " ORDER BY p.sales_inv_id DESC";

      System.err.println("SQL: " + sql_sel_cnt + sql_from);
      ps = c.prepareStatement(sql_sel_cnt + sql_from);

      int qp = 1;
      ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
      ps.setString(qp++, response.getProperty("pos-cd"));
      ps.setInt(qp++, this.customerNo);

      int numResults = 0;
      int cnt = 0;
      long ts1 = System.currentTimeMillis();
      r = ps.executeQuery();
      long ts2 = System.currentTimeMillis();
      System.err.println("" + new Date() + ">> SQL Count: execd " + (ts2 - ts1));
      if (r.next()) {
        numResults = r.getInt(1);
      }
      this.close(ps);
      this.close(r);

      Paging resultPaging = Paging.getResultPaging(numResults, this.paging);
      int offset = resultPaging.getOffset();
      int pageSize = resultPaging.getDataPerPage();

      // Lade Ergebnisse
      result.setPaging(resultPaging);

      System.err.println("SQL: " + sql_sel_ids + sql_from + sql_order);
      ps = c.prepareStatement(sql_sel_ids + sql_from + sql_order);
      qp = 1;
      ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
      ps.setString(qp++, response.getProperty("pos-cd"));
      ps.setInt(qp++, this.customerNo);

      r = ps.executeQuery();
      while (r.next()) {
        if (cnt < offset) {
          cnt++;
          continue;
        }

        if (cnt >= offset + pageSize) {
          return result;
        }
        
        cnt++;

        VRSalesInv vr = this.readSalesInv(response, new Integer(r.getInt(1)));
        if (vr != null) {
          JSNote jsNote = vr.getJSNote();

          if (this.departmentCurrency != null) {
            jsNote.setCurrencyCd(this.departmentCurrency.getCurrencyCd());
            jsNote.setCurrencyNm(this.departmentCurrency.getCurrencyNm());
            jsNote.setCurrencySymbol(this.departmentCurrency.getCurrencySymbol());
          }

          jsNote.doubleValuesToString();

          result.addProduct(jsNote);
        }
      }

      return result;
    }
    catch (Exception ex) {
      throw ex;
    }
    finally {
      this.close(r);
      this.close(ps);
    }

  }

  /**
   * Looks up the currency for the tenant, company and department read from the response
   * properties, each defaulting to 1. A TransactException is printed and turned into null, so a
   * missing currency does not fail the request; notes then keep their own currency data.
   */
  private Currency readDepartmentCurrency(IResponder response, Connection c) {

    TReadDepartmentCurrency tr = new TReadDepartmentCurrency();
    tr.setTenantNo(response.getIntProperty("tenant-no", 1));
    tr.setCompanyNo(response.getIntProperty("company-no", 1));
    tr.setDepartmentNo(response.getIntProperty("department-no", 1));

    try {
      Object r = tr.executeSQL(c, response.getCache());
      if (r == null) {
        return null;
      }
      // The cast assumes TReadDepartmentCurrency returns a Currency; any other type would throw
      // ClassCastException, which is not caught here.
      return (Currency) r;
    }
    catch (TransactException e1) {
      e1.printStackTrace();
      return null;
    }
  }

  /**
   * Reads one invoice by id through response.executeAgent. Its key carries tenant, pos code,
   * company and id, with tenant and company defaulting to 0 here, and an empty SalesInv is set as
   * the row. A null result or a TransactException yields null, which every loader skips.
   */
  private VRSalesInv readSalesInv(IResponder response, Integer salesInvId) {

    ReadVRSalesInv tr = new ReadVRSalesInv();
    SalesInv si = new SalesInv();
    si.setTenantNo(response.getIntProperty("tenant-no", 0));
    si.setPosCd(response.getProperty("pos-cd"));
    si.setCompanyNo(response.getIntProperty("company-no", 0));
    si.setSalesInvId(salesInvId);

    tr.setKey(si);
    // The agent is given a fresh row object separate from the key.
    tr.setRow(new SalesInv());

    try {
      Object r = response.executeAgent(tr);
      if (r == null) {
        return null;
      }
      return (VRSalesInv) r;
    }
    catch (TransactException e1) {
      e1.printStackTrace();
      return null;
    }
  }

}
