/*
 * Computes how much of one item is on hand up to and including a given day, for one tenant, point
 * of sale, company, department and business unit, optionally narrowed to one stock. executeSQL
 * runs three summing queries over the delivery tables through the same connection: stock
 * deliveries are signed by direction, purchases are added and sales are subtracted. It keeps the
 * net in currentAmount, which executeCache hands out, or 0.0 when nothing was stored. The query
 * methods read the same filter fields, which must all be set beforehand; only stockNo may be null.
 */
package de.mibetix.pos.db.transactions;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TBulk;
import net.taldatec.transaction.TransactException;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.tools.DoubleUtils;

/**
 * Carries the filter fields as inputs and currentAmount as the single output passed from
 * executeSQL to executeCache.
 */
public class TViewStockItemAmount extends TBulk {

    private static final long serialVersionUID = 1L;

    /**
     * Compared against coalesce(item_cd,'') in every query, so an empty string also matches
     * positions whose item code is null in the stock and sales queries, while the purchase query
     * additionally demands a non-null code.
     */
    private String itemCd;

    /**
     * Optional: when null, no stock_no condition or parameter is added and the movements of all
     * stocks are summed together.
     */
    private Integer stockNo;

    /**
     * Only its calendar day counts: each query casts both sides to DATE, so every movement on that
     * day, whatever its time, is included. Must not be null, since getTime is called on it.
     */
    private Date dateTs;

    private String posCd;

    private Integer tenantNo;

    private Integer departmentNo;

    private Integer businessunitNo;

    private Integer companyNo;

    private Session jsSession;

    /**
     * Result of executeSQL; stays null until a run of executeSQL completes.
     */
    private Double currentAmount;

    /**
     * Sums the stock delivery amounts of the item up to dateTs, incoming
     * positions positive and all others negative.
     * 
     * @param c
     * 
     * @return the summed amount, 0 if no position was found
     * @throws SQLException
     * @throws TransactException
     */
    private Double getStockAmount(final java.sql.Connection c) throws SQLException, TransactException {
        // Starting at 0.0 is what the caller gets when no position matches, because the value is
        // only replaced inside the r.next() branch.
        Double amount = 0.0;
        PreparedStatement ps = null;
        ResultSet r = null;
        try {

            // Signed sum: direction_type 1 adds, anything else (including null, which falls to
            // ELSE) subtracts, and null amounts count as 0. Example: a position of 4 with
            // direction 1 and one of 1 with direction 2 give 3.
            String sql = " SELECT coalesce(tp.item_cd,''), SUM(CASE WHEN tp.direction_type = 1 THEN  coalesce(tp.amount,0) ELSE ( coalesce(tp.amount,0) * (-1)) END)  ";
            sql += " FROM stock_dln_positions tp JOIN stock_dlns t ";
            sql += " ON t.tenant_no = tp.tenant_no AND t.pos_cd = tp.pos_cd AND  t.stock_dln_id = tp.stock_dln_id ";
            sql += " WHERE  coalesce(tp.stockable,0) = 1 AND t.tenant_no = ? AND t.pos_cd = ? AND t.company_no =? AND t.department_no = ? AND t.businessunit_no = ?  AND coalesce(tp.item_cd,'') = ? ";

            // The placeholder is added only when stockNo is set, and the binding below repeats the
            // same test so parameter indexes stay aligned with the placeholders.
            if (stockNo != null) {
                sql += " AND t.stock_no = ? ";
            }

            sql += " AND cast (stock_dln_ts as DATE) <= cast (? as DATE) ";

            // With the item code fixed in WHERE, grouping leaves at most one row, which is why a
            // single r.next() is enough.
            sql += " GROUP BY coalesce(tp.item_cd,'') ";

            System.err.println(sql);

            ps = c.prepareStatement(sql);
            int pc = 1;
            // Indexes follow the placeholder order: tenant, pos, company, department, business
            // unit, item, optional stock, date. These Integer fields are unboxed, so a null one
            // throws NullPointerException before the query runs.
            ps.setInt(pc++, this.tenantNo);
            ps.setString(pc++, this.posCd);
            ps.setInt(pc++, this.companyNo);
            ps.setInt(pc++, this.departmentNo);
            ps.setInt(pc++, this.businessunitNo);

            ps.setString(pc++, this.itemCd);

            if (stockNo != null) {
                ps.setInt(pc++, this.stockNo);
            }

            ps.setDate(pc++, new java.sql.Date(this.dateTs.getTime()));

            r = ps.executeQuery();
            // we found minimum one
            if (r.next()) {
                // Column 2 is the SUM; getDouble yields 0 if it is SQL NULL.
                amount = r.getDouble(2);
                System.err.println(" StockAmountResult " + r.getString(1) + " " + amount);
            }

        } finally {
            // Errors while closing are swallowed by the helpers, so they cannot replace an
            // exception thrown by the query.
            close(ps);
            close(r);
        }
        return amount;
    }

    /**
     * Sums the purchase delivery amounts of the item up to dateTs.
     * 
     * @param c
     * 
     * @return the summed amount, 0 if no position was found
     * @throws SQLException
     * @throws TransactException
     */
    private Double getPurchaseAmount(final java.sql.Connection c) throws SQLException, TransactException {
        Double amount = 0.0;
        PreparedStatement ps = null;
        ResultSet r = null;
        try {

            // Unsigned sum: every stockable purchase position counts as incoming.
            String sql = " SELECT coalesce(tp.item_cd,''), SUM( coalesce(tp.amount,0) ) ";
            sql += " FROM purchase_dln_positions tp JOIN purchase_dlns t ";
            sql += " ON t.tenant_no = tp.tenant_no AND t.pos_cd = tp.pos_cd AND t.purchase_dln_id = tp.purchase_dln_id ";
            // The extra IS NOT NULL test means an empty itemCd matches only positions whose code
            // really is empty, not those with a null code.
            sql += " WHERE coalesce(tp.stockable,0) = 1 AND t.tenant_no = ? AND t.pos_cd = ? AND t.company_no =? AND t.department_no = ? AND t.businessunit_no = ?  AND tp.item_cd IS NOT NULL AND coalesce(tp.item_cd,'') = ? ";

            if (stockNo != null) {
                sql += " AND t.stock_no = ? ";
            }

            sql += " AND cast (purchase_dln_ts as DATE) <= cast (? as DATE) ";

            sql += " GROUP BY coalesce(tp.item_cd,'') ";

            System.err.println(sql);

            ps = c.prepareStatement(sql);
            int pc = 1;
            ps.setInt(pc++, this.tenantNo);
            ps.setString(pc++, this.posCd);
            ps.setInt(pc++, this.companyNo);
            ps.setInt(pc++, this.departmentNo);
            ps.setInt(pc++, this.businessunitNo);

            ps.setString(pc++, this.itemCd);

            if (stockNo != null) {
                ps.setInt(pc++, this.stockNo);
            }

            ps.setDate(pc++, new java.sql.Date(this.dateTs.getTime()));

            r = ps.executeQuery();

            // we found minimum one
            if (r.next()) {

                amount = r.getDouble(2);
                System.err.println(" PurchaseAmountResult " + r.getString(1) + " " + amount);

            }

        } finally {
            close(ps);
            close(r);
        }
        return amount;
    }

    /**
     * Sums the sales delivery amounts of the item up to dateTs.
     * 
     * @param c
     * 
     * @return the summed amount, 0 if no position was found
     * @throws SQLException
     * @throws TransactException
     */
    private Double getSalesAmount(final java.sql.Connection c) throws SQLException, TransactException {
        Double amount = 0.0;
        PreparedStatement ps = null;
        ResultSet r = null;
        try {

            // Unsigned sum of stockable sales positions; executeSQL subtracts it from the total.
            String sql = " SELECT coalesce(tp.item_cd,''), SUM( coalesce(tp.amount,0) ) ";
            sql += " FROM sales_dln_positions tp  JOIN sales_dlns t ";
            sql += " ON t.tenant_no = tp.tenant_no AND t.pos_cd = tp.pos_cd AND t.sales_dln_id = tp.sales_dln_id ";
            sql += " WHERE coalesce(tp.stockable,0) = 1 AND t.tenant_no = ? AND t.pos_cd = ? AND t.company_no =? AND t.department_no = ? AND t.businessunit_no = ?  AND coalesce(tp.item_cd,'') = ? ";

            if (stockNo != null) {
                sql += " AND t.stock_no = ? ";
            }

            sql += " AND cast (sales_dln_ts as DATE) <= cast (? as DATE) ";

            sql += " GROUP BY coalesce(tp.item_cd,'') ";

            System.err.println(sql);

            ps = c.prepareStatement(sql);
            int pc = 1;
            ps.setInt(pc++, this.tenantNo);
            ps.setString(pc++, this.posCd);
            ps.setInt(pc++, this.companyNo);
            ps.setInt(pc++, this.departmentNo);
            ps.setInt(pc++, this.businessunitNo);

            ps.setString(pc++, this.itemCd);

            if (stockNo != null) {
                ps.setInt(pc++, this.stockNo);
            }

            ps.setDate(pc++, new java.sql.Date(this.dateTs.getTime()));

            r = ps.executeQuery();
            // we found minimum one
            if (r.next()) {
                amount = r.getDouble(2);
                System.err.println(" SalesAmountResult " + r.getString(1) + " " + amount);
            }

        } finally {
            close(ps);
            close(r);
        }
        return amount;
    }

    /**
     * Computes the current amount as stock plus purchases minus sales.
     */
    public Serializable executeSQL(final java.sql.Connection c, final Cache cache) throws TransactException {

        try {

            // The three queries only read fields and do not depend on each other, so their order
            // does not change the result.
            double salesAmount = getSalesAmount(c);

            double purchaseAmount = getPurchaseAmount(c);

            double stockAmount = getStockAmount(c);

            // Net amount is (stock + purchases) - sales; for example stock 3, purchases 10 and
            // sales 4 give 9.
            currentAmount = DoubleUtils.substract(DoubleUtils.add(stockAmount, purchaseAmount, 100L), salesAmount, 100L);

        } catch (SQLException ex) {
            // Any SQL failure aborts the whole calculation before currentAmount is assigned, so it
            // keeps its earlier value.
            throw new TransactException(8, ex);
        }
        // The amount is not returned here; callers read it through executeCache.
        return null;
    }

    /**
     * Null-tolerant and silent, so it can run in the finally block even when prepareStatement or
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
        // Falls back to 0.0 and stores it when executeSQL has not set an amount, so callers never
        // receive null.
        if (this.currentAmount == null) {
            this.currentAmount = new Double(0.0);
        }
        return this.currentAmount;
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
     * @return the itemCd
     */
    public String getItemCd() {
        return itemCd;
    }

    /**
     * @param itemCd the itemCd to set
     */
    public void setItemCd(String itemCd) {
        this.itemCd = itemCd;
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

}
