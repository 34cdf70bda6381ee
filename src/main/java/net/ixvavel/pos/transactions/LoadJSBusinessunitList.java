/*
 * Builds one page of business units as a SearchResult in two queries over the same WHERE text: a
 * count that sizes the paging, then a sorted select whose rows are skipped up to the page offset
 * and cut off at the page size. The WHERE always limits by tenant and, unless the responder's
 * is-planet property is true, also by company, department and business-unit number. filterColumns
 * adds one equality per matching cache column, and addWhere appends raw SQL. Parameters are bound
 * in the same order in both statements, with addPSParameter last. Each kept row becomes an entry
 * whose id is the converted object's key and whose display value is its name.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.Businessunit;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.CacheTableColumn;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.Paging;
import net.ixvavel.common.beans.SearchResult;
import net.ixvavel.common.beans.SearchResultEntry;
import net.ixvavel.common.beans.SearchResultEntryDetail;
import net.ixvavel.common.beans.Sorting;
import net.ixvavel.pos.beans.GJSBusinessunit;

public class LoadJSBusinessunitList extends AbstractJsonSqlTransaction {

    private static final long serialVersionUID = 1L;

    private HashMap<String, String> filter;
    /**
     * Maps bean field names, as returned by CacheTableColumn.getFieldName, to the value each must
     * equal. Names with no matching cache column are ignored, and a null or empty map adds no
     * filter.
     */
    private HashMap<String, Object> filterColumns;
    /**
     * Null is taken as false. It only matters when is-planet is true, where it puts an extra
     * "Alle" entry with id "---" ahead of the page.
     */
    private Boolean showAll;
    /**
     * Raw SQL appended after the generated conditions, so it has to begin with a connector such as
     * AND. Any ? in it is bound by addPSParameter.
     */
    private String addWhere;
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

    /**
     * Hook for binding the ? placeholders of addWhere: it gets the next free position and must
     * return the position after its last bound value. This version binds nothing and returns pos
     * unchanged, so a subclass that puts ? into addWhere overrides it. It is called only when
     * addWhere contains a ?.
     */
    protected int addPSParameter(final PreparedStatement ps, int pos) {
	return pos;
    }

    @Override
    public void executeSql(Session session, IResponder response, Connection c) throws Exception {

        if (this.showAll == null) {
            this.showAll = new Boolean(false);
        }

        SearchResult sr = new SearchResult();
        PreparedStatement ps = null;
        ResultSet r = null;
        PreparedStatement ps2 = null;
        ResultSet r2 = null;
        // Planet mode drops the company, department and business-unit conditions, so the list
        // covers every business unit of the tenant.
        Boolean isPlanet = response.getProperty("is-planet", new Boolean("false"));

        try {

            CacheTable ct = response.getCache().getCacheTable(Businessunit.class.getName());
            String sql = "select count(*) from " + ct.getTableName();

            String where = " where ";
            where += " tenant_no = ? ";

            if (!isPlanet) {
                where += "  AND company_no = ? ";
                where += "  AND department_no = ? ";
                where += "  AND businessunit_no = ? ";
            }

            // Iterates the cache table's columns rather than the filter map, so the order of the
            // conditions follows the column map. The binding loops below walk the same map, so
            // each ? gets its own column's value.
            if ((this.filterColumns != null) && (this.filterColumns.size() > 0)) {

                for (String column : ct.getCacheTableColumns().keySet()) {
                    CacheTableColumn ctc = ct.getCacheTableColumns().get(column);
                    if (this.filterColumns.containsKey(ctc.getFieldName())) {
                        where += " AND " + ctc.getColumnName() + " = ? ";
                    }
                }
            }

            if (this.addWhere != null) {
                where += " " + this.addWhere;
            }

            System.err.println((new java.util.Date()) + ">> SQL " + sql + where);

            ps = c.prepareStatement(sql + where);

            // Positions start at 1 and follow the WHERE text: tenant, then the three scope numbers
            // when not planet, then filter columns, then addWhere. Missing properties default to
            // 1.
            int qp = 1;
            ps.setInt(qp++, response.getIntProperty("tenant-no", 1));

            if (!isPlanet) {
                ps.setInt(qp++, response.getIntProperty("company-no", 1));
                ps.setInt(qp++, response.getIntProperty("department-no", 1));
                ps.setInt(qp++, response.getIntProperty("businessunit-no", 1));
            }

            if ((this.filterColumns != null) && (this.filterColumns.size() > 0)) {

                // Each filter value is first set on a throwaway Businessunit, so that the column's
                // own setStatement binds it with that column's type.
                Businessunit filterObject = new Businessunit();

                for (String column : ct.getCacheTableColumns().keySet()) {
                    CacheTableColumn ctc = ct.getCacheTableColumns().get(column);
                    if (this.filterColumns.containsKey(ctc.getFieldName())) {
                        ctc.setValue(filterObject, this.filterColumns.get(ctc.getFieldName()));
                        ctc.setStatement(ps, qp++, filterObject);
                    }
                }
            }

            if ((this.addWhere != null) && (this.addWhere.indexOf("?") > -1)) {
                qp = this.addPSParameter(ps, qp);
            }

            int numResults = 0;
            r = ps.executeQuery();

            // A count query returns one row; numResults takes its value and stays 0 if no row
            // comes back.
            while (r.next()) {
                numResults = r.getInt(1);
            }
            this.close(ps);
            this.close(r);
            System.err.println((new java.util.Date()) + ">> SQL: " + numResults);

            String sortOrder = Sorting.sqlOrder(this.sorting);

            // The same WHERE string is reused so the rows agree with the count. This is a new
            // statement, so every parameter is bound again from position 1. The key after the name
            // keeps the order fixed from page to page.
            sql = "SELECT " + ct.getColumnList(null) + " FROM " + ct.getTableName() + where
                    + " ORDER BY businessunit_nm " + sortOrder + ", " + String.join(", ", ct.getKeyColumns());

            ps = c.prepareStatement(sql);

            qp = 1;
            ps.setInt(qp++, response.getIntProperty("tenant-no", 1));

            if (!isPlanet) {
                ps.setInt(qp++, response.getIntProperty("company-no", 1));
                ps.setInt(qp++, response.getIntProperty("department-no", 1));
                ps.setInt(qp++, response.getIntProperty("businessunit-no", 1));
            }

            if ((filterColumns != null) && (filterColumns.size() > 0)) {

                Businessunit filterObject = new Businessunit();

                for (String column : ct.getCacheTableColumns().keySet()) {
                    CacheTableColumn ctc = ct.getCacheTableColumns().get(column);
                    if (this.filterColumns.containsKey(ctc.getFieldName())) {
                        ctc.setValue(filterObject, this.filterColumns.get(ctc.getFieldName()));
                        ctc.setStatement(ps, qp++, filterObject);
                    }
                }
            }

            if ((this.addWhere != null) && (this.addWhere.indexOf("?") > -1)) {
                qp = this.addPSParameter(ps, qp);
            }

            System.err.println((new java.util.Date()) + ">> SQL: " + sql);
            r = ps.executeQuery();
            System.err.println((new java.util.Date()) + ">> SQL: execd.");

            int cnt = 0;

            // getResultPaging derives the offset and page size from the total and the requested
            // paging, and the loop below applies them.
            Paging resultPaging = Paging.getResultPaging(numResults, paging);

            int offset = resultPaging.getOffset();
            int pageSize = resultPaging.getDataPerPage();

            sr.setPaging(resultPaging);

            // This entry is added on top of the page, so a page can hold pageSize plus one
            // entries.
            if (isPlanet && this.showAll) {
                SearchResultEntry sre = new SearchResultEntry();

                sre.setId("---");
                sre.setUniqueId("---");
                sre.setDisplayValue("Alle");

                sr.addData(sre);

            }

            // Rows before offset are read and dropped, and cnt counts every row seen. With offset
            // 20 and pageSize 10, rows 0 to 19 are skipped and rows 20 to 29 are kept. The loop
            // stops on the next row, once cnt has reached 30.
            while (r.next()) {

                if (cnt < offset) {
                    cnt++;
                    continue;
                }

                if (cnt >= offset + pageSize) {
                    break;
                } else {
                    cnt++;
                }

                Businessunit obj = new Businessunit();
                // Reads the mapped columns starting at result column 1, which matches the column
                // list of the select.
                ct.getResult(obj, r, 1);

                GJSBusinessunit jsObj = GJSBusinessunit.toJsBusinessunit(obj);

                SearchResultEntry sre = new SearchResultEntry();
                SearchResultEntryDetail detail = new SearchResultEntryDetail();

                jsObj.doubleToString();

                sre.setId(jsObj.getKey());
                sre.setUniqueId(jsObj.getKey());
                sre.setDisplayValue(jsObj.getBusinessunitNm());

                // The same converted object serves as the detail data and as the entry's data.
                detail.setData(jsObj);
                sre.setDetail(detail);

                sre.setData(jsObj);

                sr.addData(sre);

            }
            System.err.println((new java.util.Date()) + ">> SQL: DONE.");

        } catch (SQLException ex) {
            // Only SQLException is printed here. Any exception leaves the method before respond,
            // so nothing is sent.
            ex.printStackTrace();
            throw ex;
        } finally {

            this.close(r);
            this.close(ps);

            this.close(r2);
            this.close(ps2);

        }
        // The response is sent only after the finally block has closed the statements.
        response.respond(sr);
    }

    /**
     * @return the paging
     */
    public Paging getPaging() {
        return this.paging;
    }

    /**
     * @param paging the paging to set
     */
    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    /**
     * @return the sorting
     */
    public Sorting getSorting() {
        return this.sorting;
    }

    /**
     * @param sorting the sorting to set
     */
    public void setSorting(Sorting sorting) {
        this.sorting = sorting;
    }

    /**
     * @return the filterColumns
     */
    public HashMap<String, Object> getFilterColumns() {
        return this.filterColumns;
    }

    /**
     * @param filterColumns the filterColumns to set
     */
    public void setFilterColumns(HashMap<String, Object> filterColumns) {
        this.filterColumns = filterColumns;
    }

    /**
     * @return the addWhere
     */
    protected String getAddWhere() {
	return this.addWhere;
    }

    /**
     * @param addWhere the addWhere to set
     */
    protected void setAddWhere(String addWhere) {
	this.addWhere = addWhere;
    }
}
