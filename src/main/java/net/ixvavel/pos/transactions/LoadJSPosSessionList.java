/*
 * Lists the point-of-sale sessions of one cash drawer as a paged SearchResult. The POS code comes
 * from the request filter when the responder's is-planet property is true, and from the
 * responder's pos-cd property otherwise. Two queries share one WHERE clause and the same parameter
 * order: a count(*) query sizes the paging, then a full select is read row by row to fill the
 * requested page. The drawer number, an optional day and free-text terms on the session id narrow
 * both queries.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.PosSession;
import de.mibetix.pos.beans.SalesInv;
import de.mibetix.pos.db.transactions.ReadVRSalesInv;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TransactException;
import net.taldatec.util.DateUtils;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.Paging;
import net.ixvavel.common.beans.SearchResult;
import net.ixvavel.common.beans.SearchResultEntry;
import net.ixvavel.common.beans.SearchResultEntryDetail;
import net.ixvavel.common.beans.Sorting;
import net.mibetix.pos.beans.JSPosSession;
import net.mibetix.pos.beans.VRSalesInv;

public class LoadJSPosSessionList extends AbstractJsonSqlTransaction {

    private static final long serialVersionUID = 1L;
    /**
     * Filter map read by executeSql; the keys used are filterValue, dateValue, posCd and drawerNo,
     * all as text.
     */
    private HashMap<String, String> filter;
    private Paging paging;
    private Sorting sorting;
    private String sessionHash;
    private String posCd;
    private Boolean isPlanet;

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

        // The planet flag decides where posCd comes from below, so it is read before the filter.
        this.isPlanet = response.getProperty("is-planet", new Boolean(false));
        this.posCd = null;
        SearchResult searchResult = new SearchResult();
        PreparedStatement ps = null;
        ResultSet resultSet = null;
        PreparedStatement ps2 = null;
        ResultSet resultSet2 = null;
        Integer drawerNo = null;
        String filterValue = "";
        String dateValueTxt = null;

        // An empty filter leaves every criterion unset, and with drawerNo null no query runs.
        if (this.filter.size() > 0) {
            filterValue = this.filter.get("filterValue");
            dateValueTxt = this.filter.get("dateValue");
            if (this.isPlanet) {
                this.posCd = this.filter.get("posCd");
            }
            try {
                // A missing or non-numeric drawerNo throws here and is only printed; drawerNo then
                // stays null, the query block is skipped and an empty SearchResult is sent.
                drawerNo = new Integer(this.filter.get("drawerNo"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        if (filterValue == null) {
            filterValue = "";
        }
        if (this.isPlanet) {
            // In planet mode a missing or blank POS code ends the call with the text answer
            // -noPosCd instead of a SearchResult.
            if (this.posCd == null || this.posCd.trim().isEmpty()) {
                response.respond("-noPosCd");
                return;
            }
        } else {
            this.posCd = response.getProperty("pos-cd");
        }
        Date dateValue = null;
        try {
            // dateValue is expected as epoch milliseconds in text form and is passed through
            // DateUtils.stripTime. Null or unparseable text only prints the exception and leaves
            // dateValue null, which switches the query to sessions that are still open.
            dateValue = new Date((new Long(dateValueTxt)).longValue());
            dateValue = DateUtils.stripTime(dateValue);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (drawerNo != null) {
            try {
                // Turns the free text into search words: percent signs are removed, the text is
                // lowercased, split on spaces and empty pieces are dropped. For example "12  %3"
                // becomes "12  3" and then the words 12 and 3.
                String[] terms = filterValue.replace("%", "").toLowerCase().split(" ");
                Vector<String> words = new Vector<>();
                for (int i = 0; i < terms.length; i++) {
                    String word = terms[i].trim();
                    if (!word.isEmpty()) {
                        words.add(word);
                    }
                }

                CacheTable cacheTable = response.getCache().getCacheTable(PosSession.class.getName());

                // The same where string is reused by the select below, so its placeholders must be
                // bound in the same order in both binding blocks; adding a condition means binding
                // it twice.
                String sql = "select count(*) from " + cacheTable.getTableName();
                String where = " WHERE tenant_no = ? AND pos_cd = ?  ";
                where += " AND  drawer_no = coalesce(?, -100)";
                // With a day given, a session matches when it started on or before that day and is
                // either still open or ended on or after it, so it overlaps the day; both
                // placeholders get the same date.
                if (dateValue != null) {
                    where += " and cast(session_start_ts as DATE) <= ? AND (session_end_ts IS NULL OR cast(session_end_ts as DATE) >= ? )";
                } else {
                    where += " AND  session_end_ts IS NULL";
                }

                // One LIKE per word, joined with AND, so a session id must contain every word as
                // text.
                for (String term : words) {
                    where += " and " + "trim(char(pos_session_id)) like ?";
                }

                System.err.println(new Date() + ">> SQL " + sql + where);
                ps = connection.prepareStatement(sql + where);
                int paramIndex = 1;
                // Tenant number defaults to 1 when the responder has no tenant-no property.
                ps.setInt(paramIndex++, response.getIntProperty("tenant-no", 1));
                ps.setString(paramIndex++, this.posCd);
                ps.setInt(paramIndex++, drawerNo);
                if (dateValue != null) {
                    ps.setDate(paramIndex++, new java.sql.Date(dateValue.getTime()));
                    ps.setDate(paramIndex++, new java.sql.Date(dateValue.getTime()));
                }

                for (String term : words) {
                    ps.setString(paramIndex++, "%" + term + "%");
                }

                int numResults = 0;

                resultSet = ps.executeQuery();

                // count(*) yields a single row; the loop keeps its value, and numResults stays 0
                // if no row comes back.
                while (resultSet.next()) {
                    numResults = resultSet.getInt(1);
                }
                // Both are closed here because ps and resultSet are reassigned for the select; the
                // finally block closes the later ones.
                close(ps);
                close(resultSet);

                System.err.println(new Date() + ">> SQL: " + numResults);

                // Newest sessions first; paging is done in Java below, not in SQL.
                sql = "SELECT " + cacheTable.getColumnList(null) + " FROM " + cacheTable.getTableName() + where + " ORDER BY session_start_ts DESC";

                ps = connection.prepareStatement(sql);

                paramIndex = 1;
                ps.setInt(paramIndex++, response.getIntProperty("tenant-no", 1));
                ps.setString(paramIndex++, this.posCd);
                ps.setInt(paramIndex++, drawerNo);
                if (dateValue != null) {
                    ps.setDate(paramIndex++, new java.sql.Date(dateValue.getTime()));
                    ps.setDate(paramIndex++, new java.sql.Date(dateValue.getTime()));
                }

                for (String term : words) {
                    ps.setString(paramIndex++, "%" + term + "%");
                }

                System.err.println(new Date() + ">> SQL: " + sql);

                resultSet = ps.executeQuery();

                System.err.println(new Date() + ">> SQL: execd.");
                int cnt = 0;
                SimpleDateFormat sdfD = new SimpleDateFormat("dd.MM.yyyy");

                // Offset and page size come from the total count combined with the requested
                // paging, and the same object is returned to the caller.
                Paging resultPaging = Paging.getResultPaging(numResults, this.paging);
                int offset = resultPaging.getOffset();
                int pageSize = resultPaging.getDataPerPage();
                searchResult.setPaging(resultPaging);

                // Rows are counted from 0. With offset 20 and page size 10, rows 0 to 19 are
                // skipped, rows 20 to 29 are added, and the loop stops at the row where cnt
                // reaches 30.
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

                    PosSession posSession = new PosSession();

                    // Fills the bean from the current row starting at column 1, matching the
                    // column list used in the select.
                    cacheTable.getResult(posSession, resultSet, 1);
                    JSPosSession jsPosSession = JSPosSession.posSessionToJSPosSession(posSession);

                    // The session id serves as both unique id and id of the entry, and the display
                    // value is the session start as dd.MM.yyyy.
                    String id = "" + jsPosSession.getPosSessionId();
                    jsPosSession.allDoubleToString();
                    SearchResultEntry searchResultEntry = new SearchResultEntry();
                    searchResultEntry.setComplete(new Boolean(false));
                    SearchResultEntryDetail detail = new SearchResultEntryDetail();
                    searchResultEntry.setComplete(new Boolean(false));
                    searchResultEntry.setUniqueId(id);
                    searchResultEntry.setId(id);
                    searchResultEntry.setDisplayValue(sdfD.format(jsPosSession.getSessionStartTs()));

                    searchResultEntry.setData(jsPosSession);
                    detail.setData(jsPosSession);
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
        }
        response.respond(searchResult);
    }

    /**
     * Builds a SalesInv key from tenant-no (default 0), the responder's pos-cd property and the
     * given id, and runs ReadVRSalesInv through the responder. A null result or a
     * TransactException (printed) both return null.
     */
    private VRSalesInv readSalesInv(IResponder response, Integer salesInvId) {
        ReadVRSalesInv transaction = new ReadVRSalesInv();
        SalesInv salesInv = new SalesInv();
        salesInv.setTenantNo(response.getIntProperty("tenant-no", 0));
        salesInv.setPosCd(response.getProperty("pos-cd"));
        salesInv.setSalesInvId(salesInvId);

        transaction.setKey(salesInv);
        transaction.setRow(new SalesInv());

        VRSalesInv vrSalesInv;
        try {
            Object result = response.executeAgent(transaction);
            if (result == null) {
                return null;
            }
            vrSalesInv = (VRSalesInv) result;
        } catch (TransactException e) {
            e.printStackTrace();
            return null;
        }
        return vrSalesInv;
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
