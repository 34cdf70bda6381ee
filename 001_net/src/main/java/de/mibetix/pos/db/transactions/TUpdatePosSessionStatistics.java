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

/**
 * recalculates the payment totals and the cash end of a pos session
 */
public class TUpdatePosSessionStatistics extends TUpdate {

    private static final long serialVersionUID = 1L;

    /*
     * (non-Javadoc)
     * 
     * @see net.taldatec.transaction.Transaction#executeSQL(java.sql.Connection,
     *      net.taldatec.transaction.Cache)
     */
    @Override
    public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
	// Sums all payments of the session held in getRow(), stores the totals and the cash end on
	// that row, then lets super write it.
	String sql = "";
	sql += "select";

	// Each CASE gives one payment's amount for one total and 0 otherwise, and the sums are built
	// in Java. cash_in and cash_out take payment_type 1 with neither a sales nor a purchase
	// invoice: direction 1 counts as in, 2 as out.
	sql += " case when pp.payment_type=1 then case when pp.sales_inv_id is null then case when pp.purchase_inv_id is null then case when pp.payment_direction = 1 then pp.payment else 0 end else 0 end else 0 end else 0 end cash_in,";
	sql += " case when pp.payment_type=1 then case when pp.sales_inv_id is null then case when pp.purchase_inv_id is null then case when pp.payment_direction = 2 then pp.payment else 0 end else 0 end else 0 end else 0 end cash_out,";
	// Umsatz
	sql += " case when pp.payment_type=1 then case when not pp.sales_inv_id is null then case when pp.purchase_inv_id is null then case when pp.payment_direction = 1 then pp.payment else case when pp.payment_direction = 2 then (-1)*coalesce(pp.payment,0) else 0 end  end else 0 end else 0 end else 0 end cash_sales_in,";

	// change
	sql += " case when pp.payment_type=1 then case when not pp.sales_inv_id is null then case when pp.purchase_inv_id is null then case when pp.payment_direction = 1 then coalesce(pp.payment_change,0) else case when pp.payment_direction = 2 then (-1)*coalesce(pp.payment_change,0) else 0 end  end else 0 end else 0 end else 0 end cash_sales_return_out,";

	sql += " case when pp.payment_type=1 then case when pp.sales_inv_id is null then case when not pp.purchase_inv_id is null then case when pp.payment_direction = 2 then pp.payment else 0 end else 0 end else 0 end else 0 end cash_purchase_out,";
	sql += " case when pp.payment_type=1 then case when pp.sales_inv_id is null then case when not pp.purchase_inv_id is null then case when pp.payment_direction = 1 then pp.payment else 0 end else 0 end else 0 end else 0 end cash_purchase_return_in,";
	sql += " case when pp.payment_type=9 then case when pp.sales_inv_id is null then case when pp.purchase_inv_id is null then case when pp.payment_direction = 2 then pp.payment else 0 end else 0 end else 0 end else 0 end cash_debt_out,";
	sql += " case when pp.payment_type=9 then case when pp.sales_inv_id is null then case when pp.purchase_inv_id is null then case when pp.payment_direction = 1 then pp.payment else 0 end else 0 end else 0 end else 0 end cash_debt_in,";

	// For these sales totals, direction 1 adds and any other direction subtracts. So 50 in and 20
	// back gives 30.
	sql += " case when pp.payment_type=4 then case when not pp.sales_inv_id is null then case when pp.purchase_inv_id is null then case when pp.payment_direction = 1 then pp.payment else -pp.payment end else 0 end else 0 end else 0 end ec_sales_in,";
	sql += " case when pp.payment_type=5 then case when not pp.sales_inv_id is null then case when pp.purchase_inv_id is null then case when pp.payment_direction = 1 then pp.payment else -pp.payment end else 0 end else 0 end else 0 end cc_sales_in,";
	sql += " case when pp.payment_type=8 then case when not pp.sales_inv_id is null then case when pp.purchase_inv_id is null then case when pp.payment_direction = 1 then pp.payment else -pp.payment end else 0 end else 0 end else 0 end transfer_sales_in,";
	// Here direction 2 adds and any other direction subtracts.
	sql += " case when pp.payment_type=8 then case when pp.sales_inv_id is null then case when not pp.purchase_inv_id is null then case when pp.payment_direction = 2 then pp.payment else -pp.payment end else 0 end else 0 end else 0 end transfer_purchase_out,";
	// payment_type 7 also feeds voucher_sales_in and voucher_out below, so such a payment counts
	// in both groups.
	sql += " case when pp.payment_type=7 then case when not pp.sales_inv_id is null then case when pp.purchase_inv_id is null then case when pp.payment_direction = 2 then pp.payment else 0 end else 0 end else 0 end else 0 end creditnote_sales_out,";
	sql += " case when pp.payment_type=7 then case when not pp.sales_inv_id is null then case when pp.purchase_inv_id is null then case when pp.payment_direction = 1 then pp.payment else 0 end else 0 end else 0 end else 0 end creditnote_sales_in,";

	sql += " case when (pp.payment_type=6 OR pp.payment_type=10 ) then case when not pp.sales_inv_id is null then case when pp.purchase_inv_id is null then case when pp.payment_direction = 2 then pp.payment else -pp.payment end else 0 end else 0 end else 0 end discount_sales_out,";

	// Vouchers are counted whether or not an invoice is linked. A cancellation
	// (cancel_for_pos_payment_id set) in the opposite direction subtracts, so selling 30 and
	// cancelling it nets 0.
	sql += " case when (pp.payment_type=2 OR pp.payment_type=11 OR pp.payment_type=7 ) then case when (pp.payment_direction = 1 AND pp.cancel_for_pos_payment_id IS NULL) then pp.payment else case when (pp.payment_direction = 2 AND pp.cancel_for_pos_payment_id IS NOT NULL) then -pp.payment else 0 end end else 0 end voucher_sales_in,";
	sql += " case when (pp.payment_type=2 OR pp.payment_type=11 OR pp.payment_type=7 ) then case when (pp.payment_direction = 2 AND pp.cancel_for_pos_payment_id IS NULL) then pp.payment else case when (pp.payment_direction = 1 AND pp.cancel_for_pos_payment_id IS NOT NULL) then -pp.payment else 0 end end else 0 end voucher_out";

	sql += " from pos_payments pp";
	sql += " where pp.tenant_no=?";
	sql += " and pp.pos_cd=?";
	sql += " and pp.pos_session_id=?";
	// The placeholder order (tenant, pos, session, drawer) must match the setters below.
	sql += " and pp.drawer_no=?";

	PreparedStatement ps = null;
	ResultSet r = null;
	try {
	    PosSession posSession = (PosSession) getRow();
	    System.err.println(sql);
	    ps = connection.prepareStatement(sql);
	    int pc = 1;
	    // Requires a row whose tenant, pos, session and drawer are all set.
	    ps.setInt(pc++, posSession.getTenantNo());
	    ps.setString(pc++, posSession.getPosCd());
	    ps.setInt(pc++, posSession.getPosSessionId());
	    ps.setInt(pc++, posSession.getDrawerNo());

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
		// Read positions must follow the SELECT column order exactly, which differs from the
		// declaration order above. getDouble yields 0 for NULL, so a NULL payment adds nothing.
		int pos = 1;

		cash_in += r.getDouble(pos++);
		cash_out += r.getDouble(pos++);

		cash_sales_in += r.getDouble(pos++);

		cash_sales_return_out += r.getDouble(pos++);
		cash_purchase_out += r.getDouble(pos++);
		cash_purchase_return_in += r.getDouble(pos++);
		cash_debt_out += r.getDouble(pos++);
		cash_debt_in += r.getDouble(pos++);
		ec_sales_in += r.getDouble(pos++);
		cc_sales_in += r.getDouble(pos++);
		transfer_sales_in += r.getDouble(pos++);
		transfer_purchase_out += r.getDouble(pos++);
		creditnote_sales_out += r.getDouble(pos++);
		creditnote_sales_in += r.getDouble(pos++);
		discount_sales_out += r.getDouble(pos++);
		voucher_sales_in += r.getDouble(pos++);
		voucher_out += r.getDouble(pos++);

	    }
	    // store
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

	    // Only cash totals move the cash end. Card, transfer, credit note, discount and voucher
	    // totals do not. With start 100, cash_in 20, cash_sales_in 150, cash_sales_return_out 5
	    // and cash_purchase_out 40, the end is 100 + 170 - 45 = 225.
	    double total_cash_in = cash_in + cash_sales_in + cash_purchase_return_in + cash_debt_in;
	    double total_cash_out = cash_out + cash_sales_return_out + cash_purchase_out + cash_debt_out;
	    // A missing cash start counts as 0.
	    double start = Utils.coalesce(posSession.getCashStart(), new Double(0.0));
	    double end = start + total_cash_in - total_cash_out;
	    posSession.setCashEnd(new Double(end));

	} catch (SQLException ex) {
	    throw new TransactException(ex);
	} finally {
	    close(ps);
	    close(r);
	}
	// Must come after all setters, since super stores the row as it stands.
	return super.executeSQL(connection, cache);
    }

    @Override
    public Serializable executeCache(Cache cache) throws TransactException {
	return null;
    }

    private void close(PreparedStatement ps) {
	if (ps != null) {
	    try {
		ps.close();
	    } catch (SQLException e) {
		// ignore
	    }
	}
    }

    private void close(ResultSet r) {
	if (r != null) {
	    try {
		r.close();
	    } catch (SQLException e) {
		// ignore
	    }
	}
    }

}
