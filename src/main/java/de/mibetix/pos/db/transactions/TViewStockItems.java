/*
 * Builds a map from item code to stock item that holds each stockable item's net quantity and
 * latest movement time in one stock of one tenant, company and department, counted up to a given
 * day and narrowed by a text filter. executeSQL calls getItems, which runs one query. That query
 * unions zero rows for all stockable items with stock, sales and purchase delivery positions, sums
 * them with a sign per direction and joins the item and stock master data. Each result row becomes
 * a JSStockItem in stockItems. executeCache returns that same map, so it stays empty until
 * executeSQL has run.
 */
package de.mibetix.pos.db.transactions;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TBulk;
import net.taldatec.transaction.TransactException;
import net.rl.obj.json.transaction.Session;
import net.mibetix.pos.beans.JSStockItem;

public class TViewStockItems extends TBulk {

    private static final long serialVersionUID = 1L;

    /**
     * Required here: it is bound into four placeholders as an unboxed int, so null throws
     * NullPointerException.
     */
    private Integer stockNo;

    /**
     * Upper bound by calendar day for all three delivery sources; must be set, as getTime is
     * called on it three times.
     */
    private Date dateTs;

    private String posCd;

    /**
     * Searched case-insensitively as a substring of item code, name and both EANs; null matches
     * every row.
     */
    private String filterValue;

    private Integer tenantNo;

    private Integer departmentNo;

    private Integer businessunitNo;

    private Integer companyNo;

    private Session jsSession;

    /**
     * Shared result: getItems only adds or replaces entries keyed by item code and never clears
     * the map, and both execute methods return this same instance.
     */
    private Hashtable<String, JSStockItem> stockItems = new Hashtable<String, JSStockItem>();

    /**
     * Loads the stock amounts of all stockable items of the stock up to dateTs
     * into stockItems, filtered by filterValue.
     * 
     * @param c
     * 
     * @throws SQLException
     * @throws TransactException
     */
    private void getItems(final java.sql.Connection c) throws SQLException, TransactException {
        PreparedStatement ps = null;
        ResultSet r = null;
        try {

            // Outer query: resultTbl holds one aggregated row per tenant, pos, company,
            // department, stock and item; names are then looked up and the text filter is applied.
            String sql = " SELECT resultTbl.item_cd, i.item_nm , resultTbl.stock_no , s.stock_nm, resultTbl.last_dln_ts , resultTbl.amount FROM ";
            // Per group, last_dln_ts is the latest movement time, and amount counts direction 1 as
            // positive and every other direction as negative.
            sql += "( SELECT unionTbl.tenant_no,unionTbl.pos_cd , unionTbl.company_no , unionTbl.department_no ,unionTbl.stock_no,unionTbl.item_cd, MAX(unionTbl.dln_ts) as last_dln_ts, SUM( CASE WHEN unionTbl.direction_type = 1 THEN  unionTbl.amount ELSE ( -1 * unionTbl.amount) END ) AS amount  FROM ";
            sql += "( ";
            // zero rows so that stockable items without any delivery are listed too
            sql += "  SELECT t.tenant_no as tenant_no , '" + (posCd == null ? null : posCd.replace("'", "''"))
                    + "' as pos_cd, t.company_no as company_no, t.department_no as department_no , s.stock_no as stock_no, TIMESTAMP('19881225000000') as dln_ts, t.item_cd as item_cd, 0 as amount, 1 as direction_type ";
            // The zero rows carry posCd as a literal, with single quotes doubled so the value
            // stays one SQL string, which lets them group together with that pos's deliveries.
            // Their constant timestamp is what last_dln_ts becomes when an item has no delivery.
            sql += "     FROM items t  JOIN stocks s ON  t.tenant_no = s.tenant_no AND t.company_no = s.company_no AND t.department_no = s.department_no ";
            sql += "  WHERE coalesce(t.stockable,0) = 1 AND  t.tenant_no = ? AND t.company_no =? AND t.department_no = ? AND s.stock_no = ?   ";
            sql += "   UNION ALL\t\t ";
            // Stock delivery positions keep their own direction_type, so they can either add or
            // subtract.
            sql += "  SELECT  t.tenant_no as tenant_no , t.pos_cd as pos_cd, t.company_no as company_no , t.department_no as department_no, t.stock_no as stock_no,t.stock_dln_ts as dln_ts, tp.item_cd as item_cd, tp.amount as amount , tp.direction_type as direction_type ";
            sql += "  FROM stock_dln_positions tp   ";
            sql += "  JOIN stock_dlns t  ";
            sql += "  ON t.tenant_no = tp.tenant_no AND t.pos_cd = tp.pos_cd AND  t.stock_dln_id = tp.stock_dln_id ";
            sql += "  WHERE coalesce(tp.stockable,0) = 1 AND t.tenant_no = ? AND t.pos_cd = ? AND t.company_no =? AND t.department_no = ? AND t.stock_no = ?   AND cast ( t.stock_dln_ts as DATE) <=  cast (? as DATE) ";
            sql += "  UNION ALL ";
            // Sales positions are forced to direction 2 and therefore always subtract.
            sql += "  SELECT  t.tenant_no as tenant_no , t.pos_cd as pos_cd, t.company_no as company_no , t.department_no as department_no, t.stock_no as stock_no,t.sales_dln_ts as dln_ts,tp.item_cd as item_cd, tp.amount as amount , 2 as direction_type ";
            sql += "  FROM sales_dln_positions tp   ";
            sql += "  JOIN sales_dlns t  ";
            sql += "  ON t.tenant_no = tp.tenant_no AND t.pos_cd = tp.pos_cd AND  t.sales_dln_id = tp.sales_dln_id ";
            sql += "  WHERE coalesce(tp.stockable,0) = 1 AND t.tenant_no = ? AND t.pos_cd = ? AND t.company_no =? AND t.department_no = ? AND t.stock_no = ?   AND cast ( t.sales_dln_ts as DATE) <=  cast (? as DATE) ";
            sql += "  UNION ALL  ";
            // Purchase positions are forced to direction 1 and always add; only in this branch are
            // positions with a null or empty item code left out.
            sql += "  SELECT t.tenant_no as tenant_no , t.pos_cd as pos_cd, t.company_no as company_no , t.department_no as department_no,  t.stock_no as stock_no,t.purchase_dln_ts as dln_ts, tp.item_cd as item_cd, tp.amount as amount , 1 as direction_type ";
            sql += "  FROM purchase_dln_positions tp   ";
            sql += "  JOIN purchase_dlns t  ";
            sql += "  ON t.tenant_no = tp.tenant_no AND t.pos_cd = tp.pos_cd AND  t.purchase_dln_id = tp.purchase_dln_id ";
            sql += "  WHERE coalesce(tp.item_cd ,'') != ''  ";
            sql += "  AND coalesce(tp.stockable,0) = 1 AND t.tenant_no = ? AND t.pos_cd = ? AND t.company_no =? AND t.department_no = ? AND t.stock_no = ?   AND cast ( t.purchase_dln_ts as DATE) <=  cast (? as DATE) ";
            sql += ") unionTbl ";
            sql += " GROUP BY unionTbl.tenant_no,unionTbl.pos_cd , unionTbl.company_no , unionTbl.department_no ,unionTbl.stock_no,unionTbl.item_cd ) resultTbl ";

            // Left joins keep result rows whose item or stock is missing from the master tables.
            // Such rows have a null name and, because the search text is built from i's columns,
            // they only pass a null or blank filter.
            sql += " left join items i on resultTbl.tenant_no = i.tenant_no AND resultTbl.company_no = i.company_no AND resultTbl.department_no = i.department_no AND resultTbl.item_cd = i.item_cd ";
            sql += " left join stocks s on resultTbl.tenant_no = s.tenant_no AND resultTbl.company_no = s.company_no AND resultTbl.department_no = s.department_no AND resultTbl.stock_no = s.stock_no ";

            // The search text is code, name and both EANs joined by spaces and lowercased;
            // coalesce keeps it non-null, so the pattern '%' matches every row.
            sql += " WHERE lower(coalesce(i.item_cd,'') || ' ' || coalesce(i.item_nm, '') || ' ' || coalesce(i.item_ean,'') || ' ' || coalesce(i.item_ean2,'')) like ? ";

            System.err.println(sql);

            ps = c.prepareStatement(sql);
            int pc = 1;

            // Binding must follow placeholder order: four for the zero-row branch (no pos or
            // date), then six each for the stock, sales and purchase branches, then the filter, 23
            // in total.
            ps.setInt(pc++, this.tenantNo);
            ps.setInt(pc++, this.companyNo);
            ps.setInt(pc++, this.departmentNo);
            ps.setInt(pc++, this.stockNo);

            ps.setInt(pc++, this.tenantNo);
            ps.setString(pc++, this.posCd);
            ps.setInt(pc++, this.companyNo);
            ps.setInt(pc++, this.departmentNo);
            ps.setInt(pc++, this.stockNo);
            ps.setDate(pc++, new java.sql.Date(this.dateTs.getTime()));

            ps.setInt(pc++, this.tenantNo);
            ps.setString(pc++, this.posCd);
            ps.setInt(pc++, this.companyNo);
            ps.setInt(pc++, this.departmentNo);
            ps.setInt(pc++, this.stockNo);
            ps.setDate(pc++, new java.sql.Date(this.dateTs.getTime()));

            ps.setInt(pc++, this.tenantNo);
            ps.setString(pc++, this.posCd);
            ps.setInt(pc++, this.companyNo);
            ps.setInt(pc++, this.departmentNo);
            ps.setInt(pc++, this.stockNo);
            ps.setDate(pc++, new java.sql.Date(this.dateTs.getTime()));

            if (this.filterValue != null) {
                // Lowercased and trimmed to fit the lowercased search text; for example " Cola "
                // becomes %cola%, and a blank filter becomes %% and matches everything.
                ps.setString(pc++, "%" + this.filterValue.toLowerCase().trim() + "%");
            } else {
                ps.setString(pc++, "%");
            }

            r = ps.executeQuery();

            JSStockItem stockItem;
            try {
                while (r.next()) {

                    stockItem = new JSStockItem();
                    stockItem.setItemCd(r.getString(1));
                    stockItem.setItemNm(r.getString(2));
                    stockItem.setLastDlnTs(r.getTimestamp(5));
                    stockItem.setAmount(r.getDouble(6));

                    // Keyed by item code, so a later row with the same code replaces an earlier
                    // one.
                    stockItems.put(stockItem.getItemCd(), stockItem);
                }

            } catch (SecurityException e) {
                // These exceptions are only printed: the loop ends and the rows read so far stay
                // in stockItems.
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

        } finally {
            close(ps);
            close(r);
        }

    }

    public Serializable executeSQL(final java.sql.Connection c, final Cache cache) throws TransactException {

        try {

            getItems(c);

        } catch (SQLException ex) {
            // SQL failures become a TransactException with code 8; entries already put into
            // stockItems remain there.
            throw new TransactException(8, ex);
        }
        return stockItems;
    }

    /**
     * Silent, null-tolerant close, so the finally block can run even if prepareStatement or
     * executeQuery failed.
     */
    private void close(PreparedStatement ps) {
        if (ps != null) {
            try {
                ps.close();
            } catch (SQLException e) {
            }
        }
    }

    private void close(ResultSet r) {
        if (r != null) {
            try {
                r.close();
            } catch (SQLException e) {
            }
        }
    }

    /**
     * @return the jsSession
     */
    public Session getJsSession() {
        return jsSession;
    }

    /**
     * @param jsSession the jsSession to set
     */
    public void setJsSession(Session jsSession) {
        this.jsSession = jsSession;
    }

    /**
     * @return the posCd
     */
    public String getPosCd() {
        return posCd;
    }

    /**
     * @param posCd the posCd to set
     */
    public void setPosCd(String posCd) {
        this.posCd = posCd;
    }

    /**
     * @return the tenantNo
     */
    public Integer getTenantNo() {
        return tenantNo;
    }

    /**
     * @param tenantNo the tenantNo to set
     */
    public void setTenantNo(Integer tenantNo) {
        this.tenantNo = tenantNo;
    }

    public Serializable executeCache(Cache cache) throws TransactException {
        // Returns the same map that executeSQL returns; it is empty when no rows were loaded.
        return this.stockItems;
    }

    /**
     * @return the departmentNo
     */
    public Integer getDepartmentNo() {
        return departmentNo;
    }

    /**
     * @param departmentNo the departmentNo to set
     */
    public void setDepartmentNo(Integer departmentNo) {
        this.departmentNo = departmentNo;
    }

    /**
     * @return the businessunitNo
     */
    public Integer getBusinessunitNo() {
        return businessunitNo;
    }

    /**
     * @param businessunitNo the businessunitNo to set
     */
    public void setBusinessunitNo(Integer businessunitNo) {
        this.businessunitNo = businessunitNo;
    }

    /**
     * @return the companyNo
     */
    public Integer getCompanyNo() {
        return companyNo;
    }

    /**
     * @param companyNo the companyNo to set
     */
    public void setCompanyNo(Integer companyNo) {
        this.companyNo = companyNo;
    }

    /**
     * @return the stockNo
     */
    public Integer getStockNo() {
        return stockNo;
    }

    /**
     * @param stockNo the stockNo to set
     */
    public void setStockNo(Integer stockNo) {
        this.stockNo = stockNo;
    }

    /**
     * @return the dateTs
     */
    public Date getDateTs() {
        return dateTs;
    }

    /**
     * @param dateTs the dateTs to set
     */
    public void setDateTs(Date dateTs) {
        this.dateTs = dateTs;
    }

    /**
     * @return the filterValue
     */
    public String getFilterValue() {
        return filterValue;
    }

    /**
     * @param filterValue the filterValue to set
     */
    public void setFilterValue(String filterValue) {
        this.filterValue = filterValue;
    }

}
