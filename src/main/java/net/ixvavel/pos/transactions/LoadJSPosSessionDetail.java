/*
 * Builds the breakdown behind one total of a point-of-sale session. A request names a session, a
 * drawer and a detail type, and executeSql first reads that session's totals row through the cache
 * table. It then sends the call to one of four loaders, which query the invoices or standalone
 * payments that make up the chosen total. The loaders read the posCd, posSessionId and drawerNo
 * fields, so those fields must hold values before executeSql runs. Each loader returns a
 * JSPosSessionDetail of elements with their numbers already turned into strings, and it throws a
 * TransactException with code 8 on any failure; executeSql logs that exception and still responds.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.PosSession;
import de.mibetix.pos.beans.PurchaseInv;
import de.mibetix.pos.beans.SalesInv;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TransactException;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.tools.DoubleUtils;
import net.mibetix.pos.beans.JSNotePayment;
import net.mibetix.pos.beans.JSPosSessionDetail;
import net.mibetix.pos.beans.JSPosSessionDetailElement;


/**
 * A session-bound JSON transaction. Its inputs arrive through the setters below, and posCd is read
 * from the instance only in is-planet mode; otherwise it comes from the response properties.
 */
public class LoadJSPosSessionDetail extends AbstractJsonSqlTransaction {
    /**
     * Codes a client sends as detailType. Each code picks one loader and one session total in
     * executeSql, and the same code is set back on the returned detail.
     */
    static final int DETAIL_CASH_SALES_IN = 1;

    static final int DETAIL_EC_SALES = 2;

    static final int DETAIL_CC_SALES_IN = 3;

    static final int DETAIL_TRANSFER_SALES_IN = 4;

    static final int DETAIL_CREDITNOTES_SALES_IN = 5;

    static final int DETAIL_CASH_IN = 6;

    static final int DETAIL_CASH_OUT = 7;

    static final int DETAIL_VOUCHERS_SALES_IN = 8;

    static final int DETAIL_VOUCHERS_SALES_OUT = 9;

    static final int DETAIL_CASH_PURCHASE_OUT = 10;

    static final int DETAIL_TRANSFER_PURCHASE_OUT = 11;

    /**
     * Replaced from the is-planet property on every executeSql call, so any earlier value has no
     * effect.
     */
    private Boolean isPlanet;

    private Integer posSessionId;

    private Integer detailType;

    /**
     * In planet mode this must already be set when executeSql starts. Otherwise it is overwritten
     * there with the pos-cd property before any query uses it.
     */
    private String posCd;

    private Integer drawerNo;

    /**
     * Stored and returned for the session check that requiresSession asks for; this class does
     * nothing else with it.
     */
    private String sessionHash;

    private static final long serialVersionUID = 1L;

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
    public void executeSql(Session session, IResponder response, Connection c) throws Exception {
        // Defaults to false when the property is absent, which selects the branch that takes the
        // pos code from configuration.
        this.isPlanet = response.getProperty("is-planet", new Boolean(false));
        if (this.isPlanet) {
            // Without a pos code every key and query below would be incomplete, so the call
            // answers with the error string and returns before any database work.
            if (this.posCd == null) {
                response.respond("-noPosCd");
                return;
            }
        } else {
            // Any pos code that came with the request is discarded here in favour of the
            // configured one.
            this.posCd = response.getProperty("pos-cd");
        }
        JSPosSessionDetail detail = null;
        // With no detail type, nothing is read and the response at the end carries a null detail.
        if (this.detailType != null) {
            try {
                CacheTable ct = response.getCache().getCacheTable(PosSession.class.getName());
                PosSession posSessionKey = new PosSession();
                // The tenant defaults to 1 when the property is missing. Each loader uses the same
                // property and default, so the session key and the detail queries always agree on
                // the tenant.
                posSessionKey.setTenantNo(response.getIntProperty("tenant-no", 1));
                posSessionKey.setPosCd(this.posCd);
                posSessionKey.setPosSessionId(this.posSessionId);
                posSessionKey.setDrawerNo(this.drawerNo);
                PosSession posSession = new PosSession();
                // Fills posSession from the row matching the four key fields; its totals supply
                // the amount for every case below.
                ct.read(c, posSessionKey, posSession);
                // Each detail type loads its documents and takes the amount from the session totals
                switch (this.detailType) {
                    // The loader's payment type argument is a separate code from the detail type.
                    case DETAIL_CASH_SALES_IN:
                        // A null direction leaves the direction filter out of the query. The list
                        // therefore holds invoices with incoming and with outgoing payments of
                        // this type, which matches an amount that sets cash returns against cash
                        // sales.
                        detail = loadSalesInv(response, c, 1, null);
                        detail.setAmount(DoubleUtils.substract(posSession.getCashSalesIn(), posSession.getCashSalesReturnOut(), 100L));
                        detail.setDetailType(DETAIL_CASH_SALES_IN);
                        break;
                    case DETAIL_EC_SALES:
                        detail = loadSalesInv(response, c, 4, null);
                        detail.setAmount(posSession.getEcSalesIn());
                        detail.setDetailType(DETAIL_EC_SALES);
                        break;
                    case DETAIL_CC_SALES_IN:
                        detail = loadSalesInv(response, c, 5, null);
                        detail.setAmount(posSession.getCcSalesIn());
                        detail.setDetailType(DETAIL_CC_SALES_IN);
                        break;
                    case DETAIL_TRANSFER_SALES_IN:
                        detail = loadSalesInv(response, c, 8, null);
                        detail.setAmount(posSession.getTransferSalesIn());
                        detail.setDetailType(DETAIL_TRANSFER_SALES_IN);
                        break;
                    case DETAIL_CREDITNOTES_SALES_IN:
                        detail = loadSalesInv(response, c, 7, null);
                        detail.setAmount(posSession.getCreditnoteSalesIn());
                        detail.setDetailType(DETAIL_CREDITNOTES_SALES_IN);
                        break;
                    case DETAIL_CASH_IN:
                        // Cash paid into the drawer that is tied to no invoice. The same payment
                        // type with direction 2 gives the cash-out case below.
                        detail = loadPosPayment(response, c, 1, 1);
                        detail.setAmount(posSession.getCashIn());
                        detail.setDetailType(DETAIL_CASH_IN);
                        break;
                    case DETAIL_CASH_OUT:
                        detail = loadPosPayment(response, c, 1, 2);
                        detail.setAmount(posSession.getCashOut());
                        detail.setDetailType(DETAIL_CASH_OUT);
                        break;
                    case DETAIL_VOUCHERS_SALES_IN:
                        // The voucher loader chooses its own payment types, so only the direction
                        // is passed: 1 here and 2 for the outgoing voucher case.
                        detail = loadSalesInvVoucher(response, c, 1);
                        detail.setAmount(posSession.getVoucherSalesIn());
                        detail.setDetailType(DETAIL_VOUCHERS_SALES_IN);
                        break;
                    case DETAIL_VOUCHERS_SALES_OUT:
                        detail = loadSalesInvVoucher(response, c, 2);
                        detail.setAmount(posSession.getVoucherOut());
                        detail.setDetailType(DETAIL_VOUCHERS_SALES_OUT);
                        break;
                    case DETAIL_CASH_PURCHASE_OUT:
                        // As with cash sales, no direction filter is applied, so purchase payments
                        // and purchase returns are both listed to match the combined amount.
                        detail = loadPurchaseInv(response, c, 1, null);
                        detail.setAmount(DoubleUtils.substract(posSession.getCashPurchaseOut(), posSession.getCashPurchaseReturnIn(), 100L));
                        detail.setDetailType(DETAIL_CASH_PURCHASE_OUT);
                        break;
                    case DETAIL_TRANSFER_PURCHASE_OUT:
                        detail = loadPurchaseInv(response, c, 8, null);
                        detail.setAmount(posSession.getTransferPurchaseOut());
                        detail.setDetailType(DETAIL_TRANSFER_PURCHASE_OUT);
                        break;
                    default:
                        break;
                }
                // A loader that fails throws, and setAmount above is not reached. So when this
                // line runs, detail is null only for an unmatched detail type.
                if (detail != null) {
                    // The session id is copied onto the result so the client can relate it to the
                    // request. doubleToString runs again because setAmount set a new number after
                    // the loader had already formatted its own.
                    detail.setPosSessionId(this.posSessionId);
                    detail.doubleToString();
                }
            } catch (TransactException tex) {
                // A failed session read or loader is only logged. The response below still goes
                // out with whatever detail exists, possibly null.
                tex.printStackTrace();
            }
        }
        // Reached on every path except the missing-pos-code exit. The payload is null when
        // detailType is null or unknown, or when a read or loader failed.
        response.respond(detail);
    }

    /**
     * Lists the sales invoices that have at least one payment in this session and drawer with the
     * given payment type, and the given direction if it is not null. For each invoice a second
     * query attaches all of that invoice's payments for this tenant and pos code. That second
     * query is not limited to the session or drawer, so payments made in other sessions appear
     * too. Elements are added in the order the first query returns them.
     */
    private JSPosSessionDetail loadSalesInv(IResponder response, Connection c, Integer paymentType, Integer paymentDirection) throws TransactException {
        JSPosSessionDetail detail = new JSPosSessionDetail();
        PreparedStatement ps = null;
        ResultSet r = null;
        PreparedStatement ps2 = null;
        ResultSet r2 = null;
        try {
            CacheTable ctPosPayments = response.getCache().getCacheTable(PosPayment.class.getName());
            CacheTable ct = response.getCache().getCacheTable(SalesInv.class.getName());
            String sql = " select " + ct.getColumnList("h");
            sql = sql + " from sales_invs h ";
            // The IN over a distinct subquery returns each invoice once, even when several of its
            // payments match the filter.
            sql = sql + " where h.sales_inv_id in (select distinct sales_inv_id from pos_payments where tenant_no= ? and pos_cd= ? and pos_session_id = ? AND drawer_no = ? AND sales_inv_id IS NOT NULL AND payment_type = ? ";
            if (paymentDirection != null)
                sql = sql + " AND payment_direction = ? ";
            sql = sql + " )";
            System.err.println("SQL: " + sql);
            ps = c.prepareStatement(sql);
            // The running index keeps the placeholders in step with the optional direction clause:
            // five bound values without a direction, six with one.
            int qp = 1;
            ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
            ps.setString(qp++, this.posCd);
            ps.setInt(qp++, this.posSessionId);
            ps.setInt(qp++, this.drawerNo);
            ps.setInt(qp++, paymentType);
            if (paymentDirection != null)
                ps.setInt(qp++, paymentDirection);
            r = ps.executeQuery();
            while (r.next()) {
                SalesInv si = new SalesInv();
                ct.getResult(si, r, 1);
                JSPosSessionDetailElement elem = JSPosSessionDetailElement.mapSalesInv(si);
                elem.doubleToString();
                String sql2 = " select " + ctPosPayments.getColumnList("h");
                sql2 = sql2 + " from " + ctPosPayments.getTableName() + " h ";
                // Matches the payments whose invoice id equals the current invoice. No session or
                // drawer filter applies here.
                sql2 = sql2 + " where  tenant_no= ? and pos_cd= ?  AND coalesce(sales_inv_id,-200) = ?  ";
                // A new statement is prepared for every invoice row. It is closed and set to null
                // at the end of each pass, so the finally block only closes one that an exception
                // left open.
                ps2 = c.prepareStatement(sql2);
                int qp2 = 1;
                ps2.setInt(qp2++, response.getIntProperty("tenant-no", 1));
                ps2.setString(qp2++, this.posCd);
                ps2.setInt(qp2++, si.getSalesInvId());
                r2 = ps2.executeQuery();
                while (r2.next()) {
                    PosPayment posPayment = new PosPayment();
                    ctPosPayments.getResult(posPayment, r2, 1);
                    JSNotePayment notePayment = JSNotePayment.posPaymentToJSNotePayment(posPayment);
                    notePayment.doubleValuesToString();
                    elem.addPayment(notePayment);
                }
                close(r2);
                close(ps2);
                r2 = null;
                ps2 = null;
                detail.addElement(elem);
            }
            System.err.println(new Date() + ">> SQL: DONE.");
            detail.doubleToString();
            return detail;
        } catch (Exception ex) {
            ex.printStackTrace();
            // Every failure, whether SQL, mapping or unboxing a null parameter, becomes code 8.
            // executeSql catches it and only logs it.
            throw new TransactException(8, ex);
        } finally {
            close(r);
            close(ps);
            close(r2);
            close(ps2);
        }
    }

    /**
     * Same two-query shape as loadSalesInv, run against purchase invoices and their
     * purchase_inv_id links in pos_payments. Each purchase invoice becomes one element holding all
     * of its payments for this tenant and pos code.
     */
    private JSPosSessionDetail loadPurchaseInv(IResponder response, Connection c, Integer paymentType, Integer paymentDirection) throws TransactException {
        JSPosSessionDetail detail = new JSPosSessionDetail();
        PreparedStatement ps = null;
        ResultSet r = null;
        PreparedStatement ps2 = null;
        ResultSet r2 = null;
        try {
            CacheTable ctPosPayments = response.getCache().getCacheTable(PosPayment.class.getName());
            CacheTable ct = response.getCache().getCacheTable(PurchaseInv.class.getName());
            String sql = " select " + ct.getColumnList("h");
            sql = sql + " from purchase_invs h ";
            // Only payments with a purchase invoice link count, so sales payments of the same type
            // in the same session are left out.
            sql = sql + " where h.purchase_inv_id in (select distinct purchase_inv_id from pos_payments where tenant_no= ? and pos_cd= ? and pos_session_id = ? AND drawer_no = ? AND purchase_inv_id IS NOT NULL AND payment_type = ? ";
            if (paymentDirection != null)
                sql = sql + " AND payment_direction = ? ";
            sql = sql + " )";
            System.err.println("SQL: " + sql);
            ps = c.prepareStatement(sql);
            int qp = 1;
            ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
            ps.setString(qp++, this.posCd);
            ps.setInt(qp++, this.posSessionId);
            ps.setInt(qp++, this.drawerNo);
            ps.setInt(qp++, paymentType);
            if (paymentDirection != null)
                ps.setInt(qp++, paymentDirection);
            r = ps.executeQuery();
            while (r.next()) {
                PurchaseInv si = new PurchaseInv();
                ct.getResult(si, r, 1);
                JSPosSessionDetailElement elem = JSPosSessionDetailElement.mapSalesInv(si);
                elem.doubleToString();
                String sql2 = " select " + ctPosPayments.getColumnList("h");
                sql2 = sql2 + " from " + ctPosPayments.getTableName() + " h ";
                sql2 = sql2 + " where  tenant_no= ? and pos_cd= ?  AND coalesce(purchase_inv_id,-200) = ?  ";
                ps2 = c.prepareStatement(sql2);
                int qp2 = 1;
                ps2.setInt(qp2++, response.getIntProperty("tenant-no", 1));
                ps2.setString(qp2++, this.posCd);
                // The inner query matches on the purchase invoice id, so each element gathers the
                // payments of that purchase invoice alone.
                ps2.setInt(qp2++, si.getPurchaseInvId());
                r2 = ps2.executeQuery();
                while (r2.next()) {
                    PosPayment posPayment = new PosPayment();
                    ctPosPayments.getResult(posPayment, r2, 1);
                    JSNotePayment notePayment = JSNotePayment.posPaymentToJSNotePayment(posPayment);
                    notePayment.doubleValuesToString();
                    elem.addPayment(notePayment);
                }
                close(r2);
                close(ps2);
                r2 = null;
                ps2 = null;
                detail.addElement(elem);
            }
            System.err.println(new Date() + ">> SQL: DONE.");
            detail.doubleToString();
            return detail;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new TransactException(8, ex);
        } finally {
            close(r);
            close(ps);
            close(r2);
            close(ps2);
        }
    }

    /**
     * Like loadSalesInv, but the payment types are fixed in the SQL as the set 2, 7 and 11 and are
     * not passed in. Only the direction varies between the two voucher cases in executeSql.
     */
    private JSPosSessionDetail loadSalesInvVoucher(IResponder response, Connection c, Integer paymentDirection) throws TransactException {
        JSPosSessionDetail detail = new JSPosSessionDetail();
        PreparedStatement ps = null;
        ResultSet r = null;
        PreparedStatement ps2 = null;
        ResultSet r2 = null;
        try {
            CacheTable ctPosPayments = response.getCache().getCacheTable(PosPayment.class.getName());
            CacheTable ct = response.getCache().getCacheTable(SalesInv.class.getName());
            String sql = " select " + ct.getColumnList("h");
            sql = sql + " from sales_invs h ";
            // Payments of any of the three listed types can bring in an invoice. The inner query
            // then attaches all of that invoice's payments, whatever their types.
            sql = sql + " where h.sales_inv_id in (select distinct sales_inv_id from pos_payments where tenant_no= ? and pos_cd= ? and pos_session_id = ? AND drawer_no = ? AND sales_inv_id IS NOT NULL AND (payment_type = 2 OR payment_type = 7 OR payment_type = 11) ";
            if (paymentDirection != null)
                sql = sql + " AND payment_direction = ? ";
            sql = sql + " )";
            System.err.println("SQL: " + sql);
            ps = c.prepareStatement(sql);
            int qp = 1;
            ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
            ps.setString(qp++, this.posCd);
            ps.setInt(qp++, this.posSessionId);
            ps.setInt(qp++, this.drawerNo);
            // With no payment-type placeholder, the direction binds as the fifth value.
            if (paymentDirection != null)
                ps.setInt(qp++, paymentDirection);
            r = ps.executeQuery();
            while (r.next()) {
                SalesInv si = new SalesInv();
                ct.getResult(si, r, 1);
                JSPosSessionDetailElement elem = JSPosSessionDetailElement.mapSalesInv(si);
                elem.doubleToString();
                String sql2 = " select " + ctPosPayments.getColumnList("h");
                sql2 = sql2 + " from " + ctPosPayments.getTableName() + " h ";
                sql2 = sql2 + " where  tenant_no= ? and pos_cd= ?  AND coalesce(sales_inv_id,-200) = ?  ";
                ps2 = c.prepareStatement(sql2);
                int qp2 = 1;
                ps2.setInt(qp2++, response.getIntProperty("tenant-no", 1));
                ps2.setString(qp2++, this.posCd);
                ps2.setInt(qp2++, si.getSalesInvId());
                r2 = ps2.executeQuery();
                while (r2.next()) {
                    PosPayment posPayment = new PosPayment();
                    ctPosPayments.getResult(posPayment, r2, 1);
                    JSNotePayment notePayment = JSNotePayment.posPaymentToJSNotePayment(posPayment);
                    notePayment.doubleValuesToString();
                    elem.addPayment(notePayment);
                }
                close(r2);
                close(ps2);
                r2 = null;
                ps2 = null;
                detail.addElement(elem);
            }
            System.err.println(new Date() + ">> SQL: DONE.");
            detail.doubleToString();
            return detail;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new TransactException(8, ex);
        } finally {
            close(r);
            close(ps);
            close(r2);
            close(ps2);
        }
    }

    /**
     * Lists payments in this session and drawer that are linked to neither a sales nor a purchase
     * invoice. Both type and direction are required: a null value fails on unboxing and the method
     * throws.
     */
    private JSPosSessionDetail loadPosPayment(IResponder response, Connection c, Integer paymentType, Integer paymentDirection) throws TransactException {
        JSPosSessionDetail detail = new JSPosSessionDetail();
        PreparedStatement ps = null;
        ResultSet r = null;
        PreparedStatement ps2 = null;
        ResultSet r2 = null;
        try {
            CacheTable ctPosPayments = response.getCache().getCacheTable(PosPayment.class.getName());
            // The column list is built without a table alias because this query reads a single
            // table with no subquery.
            String sql = " select " + ctPosPayments.getColumnList(null);
            sql = sql + "  from " + ctPosPayments.getTableName();
            // The two IS NULL tests keep out any payment linked to an invoice. Those payments are
            // listed by the invoice loaders instead.
            sql = sql + "  where tenant_no= ? and pos_cd= ? and pos_session_id = ? AND drawer_no = ? AND purchase_inv_id IS NULL AND sales_inv_id IS NULL AND payment_type = ? AND payment_direction = ? ";
            System.err.println("SQL: " + sql);
            ps = c.prepareStatement(sql);
            int qp = 1;
            ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
            ps.setString(qp++, this.posCd);
            ps.setInt(qp++, this.posSessionId);
            ps.setInt(qp++, this.drawerNo);
            ps.setInt(qp++, paymentType);
            ps.setInt(qp++, paymentDirection);
            r = ps.executeQuery();
            // Each payment becomes a flat element of its own, with no nested payment list, since
            // there is no invoice to group under.
            while (r.next()) {
                PosPayment si = new PosPayment();
                ctPosPayments.getResult(si, r, 1);
                JSPosSessionDetailElement elem = JSPosSessionDetailElement.mapPosPayment(si);
                elem.doubleToString();
                detail.addElement(elem);
            }
            System.err.println(new Date() + ">> SQL: DONE.");
            detail.doubleToString();
            return detail;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new TransactException(8, ex);
        } finally {
            close(r);
            close(ps);
            close(r2);
            close(ps2);
        }
    }

    public Integer getPosSessionId() {
        return this.posSessionId;
    }

    /**
     * Each loader unboxes this into setInt. A null value therefore makes the loader throw, and
     * executeSql responds with a null detail.
     */
    public void setPosSessionId(Integer posSessionId) {
        this.posSessionId = posSessionId;
    }

    public Integer getDetailType() {
        return this.detailType;
    }

    /**
     * Chooses the switch case in executeSql. Null skips all database work, and a value outside 1
     * to 11 reads the session but leaves the detail null.
     */
    public void setDetailType(Integer detailType) {
        this.detailType = detailType;
    }

    public Integer getDrawerNo() {
        return this.drawerNo;
    }

    /**
     * Part of both the session key and every loader filter. Like the session id, a null value
     * makes the loader throw, and executeSql responds with a null detail.
     */
    public void setDrawerNo(Integer drawerNo) {
        this.drawerNo = drawerNo;
    }
}
