/*
 * Lists purchase notes of the current tenant and POS as a paged SearchResult. The filter picks the
 * note type, which also selects the table: type 0 reads DPurchaseInv rows and types 1 and 2 read
 * PurchaseInv rows, split by booking state. Other filter entries narrow by supplier presence,
 * booking month and text on the invoice timestamp. A count(*) query and a full select share one
 * WHERE clause and parameter order, and the select is walked to fill only the requested page.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.DPurchaseInv;
import de.mibetix.pos.beans.PurchaseInv;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import net.taldatec.transaction.CacheTable;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.Paging;
import net.ixvavel.common.beans.SearchResult;
import net.ixvavel.common.beans.SearchResultEntry;
import net.ixvavel.common.beans.SearchResultEntryDetail;
import net.ixvavel.common.beans.Sorting;
import net.mibetix.pos.beans.JSPurchaseNote;

public class LoadJSPurchaseNoteList extends AbstractJsonSqlTransaction {

    private static final long serialVersionUID = 1L;
    private HashMap<String, String> filter;
    private Paging paging;
    private Sorting sorting;
    private String sessionHash;

    @Override
    public boolean requiresSession() {
        return true;
    }

    @Override
    public String getSessionHash() {
        return this.sessionHash;
    }

    @Override
    public void setSessionHash(String sessionHash) {
        this.sessionHash = sessionHash;
    }

    @Override
    public void executeSql(Session session, IResponder response, Connection connection) throws Exception {

        SearchResult searchResult = new SearchResult();
        PreparedStatement ps = null;
        ResultSet resultSet = null;
        PreparedStatement ps2 = null;
        ResultSet resultSet2 = null;
        String filterValue = "";
        // Defaults used when the filter is empty or an entry is missing: notes with a supplier,
        // note type 0, no booking period.
        Boolean supplier = new Boolean(true);
        int purchaseNoteType = 0;
        Date bookingPeriodTs = null;

        if (this.filter.size() > 0) {
            filterValue = this.filter.get("filterValue");

            String noteTypeTxt = this.filter.get("noteType");
            // Only the texts 0, 1 and 2 are recognised; anything else keeps type 0.
            if ("0".equals(noteTypeTxt)) {
                purchaseNoteType = 0;
            } else if ("1".equals(noteTypeTxt)) {
                purchaseNoteType = 1;
            } else if ("2".equals(noteTypeTxt)) {
                purchaseNoteType = 2;
            }
            try {
                // The period is read as a Double and then cut to epoch milliseconds, so "1.5E3"
                // gives 1500. Missing or bad text leaves the period null, and no month filter is
                // applied.
                bookingPeriodTs = new Date(new Double(this.filter.get("bookingPeriod").toString()).longValue());
            } catch (Exception e) {
                // just leave it is
            }
            try {
                String sup = this.filter.get("supplier");
                if (sup != null) {
                    // The Boolean(String) constructor gives true only for "true" in any case, so
                    // any other text selects notes without a supplier.
                    supplier = new Boolean(sup);
                }
            } catch (Exception e) {
                // just leave it is
            }
        }
        if (filterValue == null) {
            filterValue = "";
        }
        try {
            String[] terms = filterValue.replace("%", "").toLowerCase().split(" ");
            Vector<String> words = new Vector<>();
            for (int i = 0; i < terms.length; i++) {
                String word = terms[i].trim();
                if (!word.isEmpty()) {
                    words.add(word);
                }
            }

            CacheTable cacheTable = response.getCache().getCacheTable(PurchaseInv.class.getName());
            if (purchaseNoteType == 0) {
                cacheTable = response.getCache().getCacheTable(DPurchaseInv.class.getName());
            }
            String sql = "select count(*) from " + cacheTable.getTableName();
            String where = " WHERE tenant_no = ? AND pos_cd = ? ";

            // Type 2 keeps booking state 5 and type 1 keeps everything else, including a null
            // state mapped to -1; type 0 adds no state condition.
            if (purchaseNoteType == 2) {
                where += " AND  coalesce(booking_state,-1) = 5 ";
            } else if (purchaseNoteType == 1) {
                where += " AND  coalesce(booking_state,-1) <> 5 ";
            }

            // Each word must appear in the lowercased text form of purchase_inv_ts.
            for (String term : words) {
                where += " AND lower( cast(purchase_inv_ts AS VARCHAR(50))) like ?";
            }
            // A supplier filter of true keeps rows whose supplier_no is set and above -1. False
            // keeps rows where it is null or -1.
            if (supplier) {
                where += " AND coalesce(supplier_no , -1) > -1 ";
            } else {
                where += " AND coalesce(supplier_no , -1) = -1";
            }
            // Matches booking_ts in the same month and year as the given period; both placeholders
            // get the same timestamp.
            if (bookingPeriodTs != null) {
                where += " AND month(cast (booking_ts as DATE)) = month(cast (? as DATE)) AND year(cast (booking_ts as DATE)) = year(cast (? as DATE)) ";
            }

            System.err.println(new Date() + ">> SQL " + sql + where);
            ps = connection.prepareStatement(sql + where);
            int paramIndex = 1;
            // Binding order follows the where clause: tenant, POS, one value per word, then the
            // two period values. The state and supplier conditions carry no placeholders, and the
            // same order is repeated for the select below.
            ps.setInt(paramIndex++, response.getIntProperty("tenant-no", 1));
            ps.setString(paramIndex++, response.getProperty("pos-cd"));

            for (String term : words) {
                ps.setString(paramIndex++, "%" + term + "%");
            }

            if (bookingPeriodTs != null) {
                ps.setTimestamp(paramIndex++, new Timestamp(bookingPeriodTs.getTime()));
                ps.setTimestamp(paramIndex++, new Timestamp(bookingPeriodTs.getTime()));
            }

            int numResults = 0;

            resultSet = ps.executeQuery();

            while (resultSet.next()) {
                numResults = resultSet.getInt(1);
            }
            close(ps);
            close(resultSet);

            System.err.println(new Date() + ">> SQL: " + numResults);

            // Same where clause as the count, with the full column list and no ORDER BY added.
            sql = "SELECT " + cacheTable.getColumnList(null) + " FROM " + cacheTable.getTableName() + where;

            ps = connection.prepareStatement(sql);
            paramIndex = 1;
            ps.setInt(paramIndex++, response.getIntProperty("tenant-no", 1));
            ps.setString(paramIndex++, response.getProperty("pos-cd"));

            for (String term : words) {
                ps.setString(paramIndex++, "%" + term + "%");
            }

            if (bookingPeriodTs != null) {
                ps.setTimestamp(paramIndex++, new Timestamp(bookingPeriodTs.getTime()));
                ps.setTimestamp(paramIndex++, new Timestamp(bookingPeriodTs.getTime()));
            }

            System.err.println(new Date() + ">> SQL: " + sql);

            resultSet = ps.executeQuery();

            System.err.println(new Date() + ">> SQL: execd.");
            int cnt = 0;

            Paging resultPaging = Paging.getResultPaging(numResults, this.paging);
            int offset = resultPaging.getOffset();
            int pageSize = resultPaging.getDataPerPage();
            searchResult.setPaging(resultPaging);

            // Paging by skipping: with offset 10 and page size 5, rows 0 to 9 are skipped, rows 10
            // to 14 are added, and the loop stops when cnt reaches 15.
            while (resultSet.next()) {

                // skip all lines up to the offset
                if (cnt < offset) {
                    cnt++;
                    continue;
                }
                // leave if number of entries for page is reached
                if (cnt >= offset + pageSize) {
                    break;
                }
                cnt++;

                String id = "";
                JSPurchaseNote jsPurchaseNote = new JSPurchaseNote();
                jsPurchaseNote.setPurchaseNoteType(new Integer(purchaseNoteType));
                if (purchaseNoteType == 0) {
                    DPurchaseInv purchaseInv = new DPurchaseInv();
                    cacheTable.getResult(purchaseInv, resultSet, 1);
                    jsPurchaseNote = JSPurchaseNote.dPurchaseInvToJSPurchaseNote(purchaseInv);
                    // The prefix tells which table the id came from, so type 0 with id 42 gives
                    // D42 and the same number from PurchaseInv gives I42.
                    id = "D" + purchaseInv.getPurchaseInvId();
                } else {
                    PurchaseInv purchaseInv = new PurchaseInv();
                    cacheTable.getResult(purchaseInv, resultSet, 1);
                    id = "I" + purchaseInv.getPurchaseInvId();
                    jsPurchaseNote = JSPurchaseNote.purchaseInvToJSPurchaseNote(purchaseInv);
                }

                SearchResultEntry searchResultEntry = new SearchResultEntry();
                searchResultEntry.setComplete(new Boolean(false));
                SearchResultEntryDetail detail = new SearchResultEntryDetail();
                searchResultEntry.setUniqueId(id);

                jsPurchaseNote.convertAllDoubleToString();
                detail.setData(jsPurchaseNote);
                searchResultEntry.setDetail(detail);

                searchResult.getData().add(searchResultEntry);
            }
            System.err.println(new Date() + ">> SQL: DONE.");
        } catch (SQLException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            close(resultSet);
            close(ps);
            close(resultSet2);
            close(ps2);
        }
        response.respond(searchResult);
    }

    public HashMap<String, String> getFilter() {
        return this.filter;
    }

    public void setFilter(HashMap<String, String> filter) {
        this.filter = filter;
    }

    public Paging getPaging() {
        return this.paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    public Sorting getSorting() {
        return this.sorting;
    }

    public void setSorting(Sorting sorting) {
        this.sorting = sorting;
    }
}
