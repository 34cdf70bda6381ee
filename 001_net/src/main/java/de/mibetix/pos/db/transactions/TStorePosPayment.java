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
import net.rl.obj.json.transaction.Session;
import net.mibetix.tools.AuditLog;

/**
 * Stores posPayment under the open session of the given tenant, pos and drawer. Returns
 * "-noPosSession" when there is none, otherwise null.
 */
public class TStorePosPayment extends Transaction {

    private Integer tenantNo;

    private String posCd;

    private Integer drawerNo;

    private Session jsSession;

    private PosPayment posPayment;

    private Serializable returnValue = null;

    private static final long serialVersionUID = 1L;

    @Override
    public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
	if (tenantNo == null) {
	    throw new TransactException(14, "no tenantNo given");
	}
	if (posCd == null) {
	    throw new TransactException(14, "no posCd given");
	}
	if (posPayment == null) {
	    throw new TransactException(14, "no posPayment given");
	}
	// check for open session
	TCheckForOpenPosSession tCheck = new TCheckForOpenPosSession();
	tCheck.setPosCd(posCd);
	tCheck.setTenantNo(tenantNo);
	tCheck.setDrawerNo(drawerNo);
	PosSession existingPosSession = (PosSession) tCheck.executeSQL(connection, cache);
	// A session that already has an end timestamp counts as closed and is handled as no session.
	if (existingPosSession != null && existingPosSession.getSessionEndTs() != null) {
	    existingPosSession = null;
	}

	if (existingPosSession != null) {
	    PreparedStatement ps = null;
	    ResultSet r = null;

	    // max
	    try {
		CacheTable ct = cache.getCacheTable(PosPayment.class.getName());
		String sql = "";
		sql += "select max(pos_payment_id) from " + ct.getTableName();
		sql += " where tenant_no = ?";
		sql += " AND pos_cd = ?";
		sql += " AND drawer_no = ?";
		sql += " AND pos_session_id = ? ";

		ps = connection.prepareStatement(sql);
		int qp = 1;
		ps.setInt(qp++, this.tenantNo);
		ps.setString(qp++, this.posCd);
		ps.setInt(qp++, this.drawerNo);
		ps.setInt(qp++, existingPosSession.getPosSessionId().intValue());

		r = ps.executeQuery();
		// The id is max + 1 within tenant, pos, drawer and session, so existing 1..4 give 5. A max
		// over no rows is NULL, and getInt turns it into 0, so the first payment gets 1.
		Integer newPosPaymentId = new Integer(1);
		if (r.next()) {
		    newPosPaymentId = new Integer(r.getInt(1) + 1);
		}

		// Closed before the insert. Closing them again in finally has no effect.
		close(r);

		close(ps);

		// These fields of the caller's bean are always overwritten, whatever it held.
		posPayment.setTenantNo(this.tenantNo);
		posPayment.setPosCd(this.posCd);
		posPayment.setDrawerNo(this.drawerNo);
		posPayment.setPaymentTs(new Date());
		posPayment.setPosSessionId(existingPosSession.getPosSessionId());
		posPayment.setPosPaymentId(newPosPaymentId);
		// jsSession must be set before executing.
		posPayment.setEmployeeNm(this.jsSession.getEmployeeNm());

		PosPayment newsipay = (PosPayment) cache.getCacheTable(PosPayment.class.getName()).insert(connection,
			posPayment, false);

		// The audit key is "sessionId.paymentId", for example "12.5".
		AuditLog.writeAuditLog(jsSession, cache, connection, newsipay.getTenantNo(), newsipay.getPosCd(), 0, 0, ct
			.getTableName(), newsipay.getPosSessionId() + "." + newsipay.getPosPaymentId(), "add",
			"");

	    } catch (SQLException e) {
		throw new TransactException(14, e);
	    } finally {
		close(r);
		close(ps);
	    }
	    if (existingPosSession.getSessionEndTs() == null) {
		// update session
		try {
		    // The statistics are recomputed from all payments of the session, so this must run
		    // after the insert to include the new payment. The clone is the new row and the
		    // original is the old row.
		    PosSession newPosSession = (PosSession) existingPosSession.clone();
		    TUpdatePosSessionStatistics tu = new TUpdatePosSessionStatistics();
		    tu.setRow(newPosSession);
		    tu.setOldRow(existingPosSession);
		    tu.executeSQL(connection, cache);
		} catch (CloneNotSupportedException e) {
		    throw new TransactException(14, e);
		}
	    }

	} else {
	    returnValue = "-noPosSession";
	}

	return returnValue;
    }

    protected void close(PreparedStatement ps) {
	if (ps != null) {
	    try {
		ps.close();
	    } catch (SQLException e) {
		// ignore
	    }
	}
    }

    protected void close(ResultSet r) {
	if (r != null) {
	    try {
		r.close();
	    } catch (SQLException e) {
		// ignore
	    }
	}
    }

    public Integer getTenantNo() {
	return tenantNo;
    }

    public void setTenantNo(Integer tenantNo) {
	this.tenantNo = tenantNo;
    }

    public String getPosCd() {
	return posCd;
    }

    public void setPosCd(String posCd) {
	this.posCd = posCd;
    }

    public Session getJsSession() {
	return jsSession;
    }

    public void setJsSession(Session jsSession) {
	this.jsSession = jsSession;
    }

    public PosPayment getPosPayment() {
	return posPayment;
    }

    public void setPosPayment(PosPayment posPayment) {
	this.posPayment = posPayment;
    }

    @Override
    public Serializable executeCache(Cache cache) throws TransactException {
	return returnValue;
    }

    public Integer getDrawerNo() {
	return drawerNo;
    }

    public void setDrawerNo(Integer drawerNo) {
	this.drawerNo = drawerNo;
    }

}
