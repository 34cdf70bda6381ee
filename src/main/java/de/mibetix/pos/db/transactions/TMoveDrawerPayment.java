/*
 * Books a transfer between two drawers of one POS. Both drawers' open sessions are looked up
 * first, and only when both exist is a payment with direction 2 written to the source session and
 * one with direction 1 to the target session, each followed by a recomputation of that session's
 * totals. Nothing is written when either session is missing. The answer is kept in returnValue so
 * executeCache returns the same as executeSQL.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.PosSession;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Moves cash from a drawer to another: a cash payment out of the drawer's open session and the
 * same payment into the open session of the other drawer. Answers null, or "-noPosSession" /
 * "-noTargetPosSession" when a drawer has no open session.
 */
public class TMoveDrawerPayment extends Transaction {

    private static final long serialVersionUID = 1L;

    private Integer tenantNo;

    private String posCd;

    private Integer drawerNo;

    private Integer moveToDrawerNo;

    private Double payment;

    private String paymentRef;

    private String employeeNm;

    private String returnValue;

    @Override
    public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
        // Both sessions are looked up before anything is written, so a missing target session does
        // not leave a lone outgoing payment behind.
        PosSession from = openSession(connection, cache, this.drawerNo);
        PosSession to = openSession(connection, cache, this.moveToDrawerNo);
        // The source drawer is checked first, so with both sessions missing the answer is
        // "-noPosSession".
        if (from == null) {
            this.returnValue = "-noPosSession";
        }
        else if (to == null) {
            this.returnValue = "-noTargetPosSession";
        }
        else {
            // The source is booked first with direction 2, the target with direction 1; both carry
            // the same amount, reference and employee from the fields.
            book(connection, cache, from, 2);
            book(connection, cache, to, 1);
            this.returnValue = null;
        }
        return this.returnValue;
    }

    private PosSession openSession(Connection connection, Cache cache, Integer drawer) throws TransactException {
        TCheckForOpenPosSession tCheck = new TCheckForOpenPosSession();
        tCheck.setTenantNo(this.tenantNo);
        tCheck.setPosCd(this.posCd);
        tCheck.setDrawerNo(drawer);
        PosSession posSession = (PosSession) tCheck.executeSQL(connection, cache);
        // TCheckForOpenPosSession's answer counts only while it has no end timestamp; a closed
        // session is treated like none.
        return posSession == null || posSession.getSessionEndTs() != null ? null : posSession;
    }

    /**
     * Stores the cash payment in the session with the next payment id and recomputes its totals.
     */
    private void book(Connection connection, Cache cache, PosSession posSession, int direction)
            throws TransactException {
        CacheTable ct = cache.getCacheTable(PosPayment.class.getName());
        PosPayment pp = new PosPayment();
        pp.setTenantNo(this.tenantNo);
        pp.setPosCd(this.posCd);
        pp.setDrawerNo(posSession.getDrawerNo());
        pp.setPosSessionId(posSession.getPosSessionId());
        // The next payment id is the maximum within this tenant, pos code, drawer and session plus
        // one; e.g. ids 1 to 4 give 5. Each session numbers its payments on its own.
        try (PreparedStatement ps = connection.prepareStatement("SELECT max(pos_payment_id) FROM "
                + ct.getTableName() + " WHERE tenant_no = ? AND pos_cd = ? AND drawer_no = ? AND pos_session_id = ?")) {
            ps.setInt(1, this.tenantNo);
            ps.setString(2, this.posCd);
            ps.setInt(3, posSession.getDrawerNo());
            ps.setInt(4, posSession.getPosSessionId());
            try (ResultSet r = ps.executeQuery()) {
                r.next();
                // With no payment in the session, max yields SQL NULL, which getInt reads as 0, so
                // the first payment gets id 1.
                pp.setPosPaymentId(r.getInt(1) + 1);
            }
        }
        catch (SQLException e) {
            throw new TransactException(14, e);
        }
        pp.setPaymentTs(new Date());
        // Type 1 is set on both legs of the transfer whatever the caller passes.
        pp.setPaymentType(1);
        pp.setPaymentDirection(direction);
        pp.setPayment(this.payment);
        pp.setPaymentRef(this.paymentRef);
        pp.setEmployeeNm(this.employeeNm);
        // Inserted before the totals are recomputed so that they take this payment into account.
        ct.insert(connection, pp, false);
        TUpdatePosSessionStatistics tu = new TUpdatePosSessionStatistics();
        try {
            // The clone becomes the row to update and the original the old row, so
            // TUpdatePosSessionStatistics gets the session both before and after.
            tu.setRow((PosSession) posSession.clone());
        }
        catch (CloneNotSupportedException e) {
            throw new TransactException(14, e);
        }
        tu.setOldRow(posSession);
        tu.executeSQL(connection, cache);
    }

    @Override
    public Serializable executeCache(Cache cache) throws TransactException {
        return this.returnValue;
    }

    public void setTenantNo(Integer tenantNo) {
        this.tenantNo = tenantNo;
    }

    public void setPosCd(String posCd) {
        this.posCd = posCd;
    }

    public void setDrawerNo(Integer drawerNo) {
        this.drawerNo = drawerNo;
    }

    public void setMoveToDrawerNo(Integer moveToDrawerNo) {
        this.moveToDrawerNo = moveToDrawerNo;
    }

    public void setPayment(Double payment) {
        this.payment = payment;
    }

    public void setPaymentRef(String paymentRef) {
        this.paymentRef = paymentRef;
    }

    public void setEmployeeNm(String employeeNm) {
        this.employeeNm = employeeNm;
    }

}
