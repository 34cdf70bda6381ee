/*
 * Recomputes the payment totals of a POS session and sets them on the row before the inherited
 * TUpdate step runs. A single query returns one row per payment of the session. CASE expressions
 * sort each payment into category columns by payment type, invoice links, direction and
 * cancellation reference: a payment contributes its amount to the columns it matches and 0 to all
 * others. The Java loop sums these columns and stores each sum on the PosSession given through
 * setRow. It then derives the session's cash end from the cash start and the cash columns. The
 * cache step returns null.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosSession;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TUpdate;
import net.taldatec.transaction.TransactException;
import net.taldatec.util.Utils;
import net.ixvavel.tools.DoubleUtils;

public class TUpdatePosSessionStatistics extends TUpdate  {

    private static final long serialVersionUID = 1L;

    /**
     * The row must be a PosSession that carries tenant, till, session id and drawer. These four
     * select the payments, and the totals are written into that same object.
     */
    @Override
    public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
        String sql = "";
        
        sql += "select";
        // Cash (type 1) without any invoice counts as cash in for direction 1 and as cash out for
        // direction 2. For example, a type 1 payment of 30.00 with direction 2 and no invoices
        // adds 30.00 to cash_out and 0 elsewhere.
        sql += " case when pp.payment_type=1 then case when pp.sales_inv_id is null then case when pp.purchase_inv_id is null then case when pp.payment_direction = 1 then pp.payment else 0 end else 0 end else 0 end else 0 end cash_in,";
        sql += " case when pp.payment_type=1 then case when pp.sales_inv_id is null then case when pp.purchase_inv_id is null then case when pp.payment_direction = 2 then pp.payment else 0 end else 0 end else 0 end else 0 end cash_out,";
        // For cash tied to a sales invoice, direction 1 adds the payment and direction 2 subtracts
        // it. The next column does the same with the change amount, treating a missing change as
        // 0.
        sql += " case when pp.payment_type=1 then case when not pp.sales_inv_id is null then case when pp.purchase_inv_id is null then case when pp.payment_direction = 1 then pp.payment else case when pp.payment_direction = 2 then (-1)*coalesce(pp.payment,0) else 0 end  end else 0 end else 0 end else 0 end cash_sales_in,";
        sql += " case when pp.payment_type=1 then case when not pp.sales_inv_id is null then case when pp.purchase_inv_id is null then case when pp.payment_direction = 1 then coalesce(pp.payment_change,0) else case when pp.payment_direction = 2 then (-1)*coalesce(pp.payment_change,0) else 0 end  end else 0 end else 0 end else 0 end cash_sales_return_out,";
        // Cash tied only to a purchase invoice is split by direction into purchase out and
        // purchase return in.
        sql += " case when pp.payment_type=1 then case when pp.sales_inv_id is null then case when not pp.purchase_inv_id is null then case when pp.payment_direction = 2 then pp.payment else 0 end else 0 end else 0 end else 0 end cash_purchase_out,";
        sql += " case when pp.payment_type=1 then case when pp.sales_inv_id is null then case when not pp.purchase_inv_id is null then case when pp.payment_direction = 1 then pp.payment else 0 end else 0 end else 0 end else 0 end cash_purchase_return_in,";
        // Type 9 without invoices is tracked as debt: out for direction 2, in for direction 1.
        sql += " case when pp.payment_type=9 then case when pp.sales_inv_id is null then case when pp.purchase_inv_id is null then case when pp.payment_direction = 2 then pp.payment else 0 end else 0 end else 0 end else 0 end cash_debt_out,";
        sql += " case when pp.payment_type=9 then case when pp.sales_inv_id is null then case when pp.purchase_inv_id is null then case when pp.payment_direction = 1 then pp.payment else 0 end else 0 end else 0 end else 0 end cash_debt_in,";
        // Types 4, 5 and 8 on a sales invoice add the payment for direction 1 and subtract it for
        // any other direction. For example, type 4 with direction 2 and a payment of 15.00 yields
        // ec_sales_in -15.00.
        sql += " case when pp.payment_type=4 then case when not pp.sales_inv_id is null then case when pp.purchase_inv_id is null then case when pp.payment_direction = 1 then pp.payment else -pp.payment end else 0 end else 0 end else 0 end ec_sales_in,";
        sql += " case when pp.payment_type=5 then case when not pp.sales_inv_id is null then case when pp.purchase_inv_id is null then case when pp.payment_direction = 1 then pp.payment else -pp.payment end else 0 end else 0 end else 0 end cc_sales_in,";
        sql += " case when pp.payment_type=8 then case when not pp.sales_inv_id is null then case when pp.purchase_inv_id is null then case when pp.payment_direction = 1 then pp.payment else -pp.payment end else 0 end else 0 end else 0 end transfer_sales_in,";
        sql += " case when pp.payment_type=8 then case when pp.sales_inv_id is null then case when not pp.purchase_inv_id is null then case when pp.payment_direction = 2 then pp.payment else -pp.payment end else 0 end else 0 end else 0 end transfer_purchase_out,";
        sql += " case when pp.payment_type=7 then case when not pp.sales_inv_id is null then case when pp.purchase_inv_id is null then case when pp.payment_direction = 2 then pp.payment else 0 end else 0 end else 0 end else 0 end creditnote_sales_out,";
        sql += " case when pp.payment_type=7 then case when not pp.sales_inv_id is null then case when pp.purchase_inv_id is null then case when pp.payment_direction = 1 then pp.payment else 0 end else 0 end else 0 end else 0 end creditnote_sales_in,";
        sql += " case when (pp.payment_type=6 OR pp.payment_type=10 ) then case when not pp.sales_inv_id is null then case when pp.purchase_inv_id is null then case when pp.payment_direction = 2 then pp.payment else -pp.payment end else 0 end else 0 end else 0 end discount_sales_out,";
        // Types 2 and 11 ignore invoice links. A cancellation entry, one with
        // cancel_for_pos_payment_id set, in the opposite direction reverses the original, so a
        // 20.00 direction 1 payment and its direction 2 cancellation net to 0.
        sql += " case when (pp.payment_type=2 OR pp.payment_type=11 ) then case when (pp.payment_direction = 1 AND pp.cancel_for_pos_payment_id IS NULL) then pp.payment else case when (pp.payment_direction = 2 AND pp.cancel_for_pos_payment_id IS NOT NULL) then -pp.payment else 0 end end else 0 end voucher_sales_in,";
        sql += " case when (pp.payment_type=2 OR pp.payment_type=11 ) then case when (pp.payment_direction = 2 AND pp.cancel_for_pos_payment_id IS NULL) then pp.payment else case when (pp.payment_direction = 1 AND pp.cancel_for_pos_payment_id IS NOT NULL) then -pp.payment else 0 end end else 0 end voucher_out,";
        sql += " case when  pp.payment_type=7 then case when (pp.payment_direction = 1 AND pp.cancel_for_pos_payment_id IS NULL) then pp.payment else case when (pp.payment_direction = 2 AND pp.cancel_for_pos_payment_id IS NOT NULL) then -pp.payment else 0 end end else 0 end creditnote_sales_in,";
        sql += " case when  pp.payment_type=7 then case when (pp.payment_direction = 2 AND pp.cancel_for_pos_payment_id IS NULL) then pp.payment else case when (pp.payment_direction = 1 AND pp.cancel_for_pos_payment_id IS NOT NULL) then -pp.payment else 0 end end else 0 end creditnote_sales_out";

        sql += " from pos_payments pp";

        sql += " where pp.tenant_no=?";
        sql += " and pp.pos_cd=?";
        sql += " and pp.pos_session_id=?";
        sql += " and pp.drawer_no=?";
   
        PreparedStatement ps = null;
        ResultSet r = null;
        
        try {
            PosSession posSession = (PosSession)getRow();
            System.err.println(sql);
            ps = connection.prepareStatement(sql);
            
            int pc = 1;

            // The bind order must match the where clause: tenant, till, session, then drawer.
            ps.setInt(pc++, posSession.getTenantNo());
            ps.setString(pc++, posSession.getPosCd());
            ps.setInt(pc++, posSession.getPosSessionId());
            ps.setInt(pc++, posSession.getDrawerNo());

            // Accumulated in Java rather than with SQL sums, because the query yields one row per
            // payment.
            double cash_in = 0;
            double cash_out = 0;
            double cash_sales_in = 0;
            double cash_sales_return_out = 0;
            double cash_purchase_out = 0;
            double cash_purchase_return_in = 0;
            double cash_debt_out = 0;
            double cash_debt_in = 0;
            double transfer_purchase_out = 0;
            double ec_sales_in = 0;
            double cc_sales_in = 0;
            double transfer_sales_in = 0;
            double creditnote_sales_out = 0;
            double creditnote_sales_in = 0;
            double discount_sales_out = 0;
            double voucher_sales_in = 0;
            double voucher_out = 0;
            
            r = ps.executeQuery();
            while (r.next()) {
                // Columns are read by position, so the sequence of getDouble calls must follow the
                // select list order exactly. getDouble yields 0 for NULL, for example for a
                // payment with a NULL amount.
                int pos = 1;
                // Each value is passed through DoubleUtils.round with factor 100L before it is
                // added, so each sum is built from per-payment rounded amounts.
                cash_in += DoubleUtils.round(r.getDouble(pos++), 100L);
                cash_out += DoubleUtils.round(r.getDouble(pos++), 100L);
                cash_sales_in += DoubleUtils.round(r.getDouble(pos++), 100L);
                cash_sales_return_out += DoubleUtils.round(r.getDouble(pos++), 100L);
                cash_purchase_out += DoubleUtils.round(r.getDouble(pos++), 100L);
                cash_purchase_return_in += DoubleUtils.round(r.getDouble(pos++), 100L);
                cash_debt_out += DoubleUtils.round(r.getDouble(pos++), 100L);
                cash_debt_in += DoubleUtils.round(r.getDouble(pos++), 100L);
                ec_sales_in += DoubleUtils.round(r.getDouble(pos++), 100L);
                cc_sales_in += DoubleUtils.round(r.getDouble(pos++), 100L);
                transfer_sales_in += DoubleUtils.round(r.getDouble(pos++), 100L);
                transfer_purchase_out += DoubleUtils.round(r.getDouble(pos++), 100L);
                creditnote_sales_out += DoubleUtils.round(r.getDouble(pos++), 100L);
                creditnote_sales_in += DoubleUtils.round(r.getDouble(pos++), 100L);
                discount_sales_out += DoubleUtils.round(r.getDouble(pos++), 100L);
                voucher_sales_in += DoubleUtils.round(r.getDouble(pos++), 100L);
                voucher_out += DoubleUtils.round(r.getDouble(pos++), 100L);

            }

            // Every total is overwritten, set to 0 when the session has no payments.
            posSession.setCashIn(new Double(cash_in));
            posSession.setCashOut(new Double(cash_out));
            posSession.setCashSalesIn(new Double(cash_sales_in));
            posSession.setCashSalesReturnOut(new Double(cash_sales_return_out));
            posSession.setCashPurchaseOut(new Double(cash_purchase_out));
            posSession.setCashPurchaseReturnIn(new Double(cash_purchase_return_in));
            posSession.setCashDebtOut(new Double(cash_debt_out));
            posSession.setCashDebtIn(new Double(cash_debt_in));
            posSession.setTransferPurchaseOut(new Double(transfer_purchase_out));
            posSession.setEcSalesIn(new Double(ec_sales_in));
            posSession.setCcSalesIn(new Double(cc_sales_in));
            posSession.setTransferSalesIn(new Double(transfer_sales_in));
            posSession.setCreditnoteSalesOut(new Double(creditnote_sales_out));
            posSession.setCreditnoteSalesIn(new Double(creditnote_sales_in));
            posSession.setDiscountSalesOut(new Double(discount_sales_out));
            posSession.setVoucherSalesIn(new Double(voucher_sales_in));
            posSession.setVoucherOut(new Double(voucher_out));

            // Only the cash categories affect the cash end; card, transfer, credit note, discount
            // and voucher totals do not.
            double total_cash_in  = cash_in + cash_sales_in + cash_purchase_return_in + cash_debt_in;
            double total_cash_out  = cash_out + cash_sales_return_out + cash_purchase_out + cash_debt_out;
            
            // A missing cash start counts as 0.
            double start = DoubleUtils.round(Utils.coalesce(posSession.getCashStart(), new Double(0)).doubleValue(), 100L);
            
            // Example: start 100.00, cash in 20.00, cash sales 50.00 and cash out 30.00 give 100 +
            // 70 - 30 = 140.00.
            double end = start + total_cash_in - total_cash_out;
            posSession.setCashEnd(new Double(end));
        } catch (SQLException ex) {
            throw new TransactException(ex);
        } finally {
            close(ps);
            close(r);
        }

        // Called after the totals are set, so the inherited update works with the recomputed row.
        return super.executeSQL(connection, cache);
    }

    @Override
    public Serializable executeCache(Cache cache) throws TransactException {
        return null;
    }

    private void close(PreparedStatement ps) {
        if (ps != null) {
            try { ps.close(); } catch (SQLException e) {}
        }        
    }

    private void close(ResultSet r) {
        if (r != null) {
            try { r.close(); } catch (SQLException e) {}
        }        
    }

}
