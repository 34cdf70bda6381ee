/*
 * Replaces the cash count of one session drawer. It deletes the PosSessionCashSnapshot rows for
 * tenant, till code, session id and drawer number, then inserts each snapshot of the given list
 * and sums their cash amounts. It writes that sum into the matching PosSession row and records it
 * in the audit log. The key setters and the list are set before executeSQL, and executeCache
 * returns null.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosSession;
import de.mibetix.pos.beans.PosSessionCashSnapshot;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

import net.ixvavel.tools.DoubleUtils;
import net.mibetix.tools.AuditLog;
import net.rl.obj.json.transaction.Session;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Stores a session's cash count in place of the one stored before, and its total as the session's
 * cash protocol amount.
 */
public class TStorePosSessionCashProtocol extends Transaction {

    private static final long serialVersionUID = 1L;

    private Session jsSession;

    private Integer tenantNo;

    private String posCd;

    private Integer posSessionId;

    private Integer drawerNo;

    private Vector<PosSessionCashSnapshot> cashProtocolList;

    @Override
    public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
        CacheTable ct = cache.getCacheTable(PosSessionCashSnapshot.class.getName());
        // The delete runs before the inserts, so a recount does not add to an earlier count's
        // rows. The bind order below follows the four placeholders, and an SQLException here
        // becomes TransactException code 14.
        try (PreparedStatement ps = connection.prepareStatement("DELETE FROM " + ct.getTableName()
                + " WHERE tenant_no = ? AND pos_cd = ? AND pos_session_id = ? AND drawer_no = ?")) {
            ps.setInt(1, this.tenantNo);
            ps.setString(2, this.posCd);
            ps.setInt(3, this.posSessionId);
            ps.setInt(4, this.drawerNo);
            ps.executeUpdate();
        }
        catch (SQLException e) {
            throw new TransactException(14, e);
        }
        // The total starts at 0.0, so an empty list removes the earlier snapshot rows and stores a
        // total of 0.
        Double total = 0.0;
        for (PosSessionCashSnapshot pscp : this.cashProtocolList) {
            // Snapshots are inserted as given and their key fields are not set here, so they must
            // already carry the key that was deleted above.
            ct.insert(connection, pscp, false);
            total = DoubleUtils.add(total, pscp.getCashAmount(), 100L);
        }
        CacheTable ctps = cache.getCacheTable(PosSession.class.getName());
        PosSession key = new PosSession();
        key.setTenantNo(this.tenantNo);
        key.setPosCd(this.posCd);
        key.setPosSessionId(this.posSessionId);
        key.setDrawerNo(this.drawerNo);
        // The session row is read with the same four key values that were used for the delete.
        PosSession oldRow = (PosSession) ctps.read(connection, key, new PosSession());
        PosSession newRow = new PosSession();
        oldRow.copy(newRow, oldRow);
        newRow.setCashProtocolAmount(total);
        ctps.update(connection, newRow, oldRow);
        // The audit key is "sessionId.drawerNo", for example "5.2", and the detail is the stored
        // total as text.
        AuditLog.writeAuditLog(this.jsSession, cache, connection, this.tenantNo, this.posCd, 0, 0, ctps.getTableName(),
                this.posSessionId + "." + this.drawerNo, "cash protocol", String.valueOf(total));
        return null;
    }

    @Override
    public Serializable executeCache(Cache cache) throws TransactException {
        return null;
    }

    public void setJsSession(Session jsSession) {
        this.jsSession = jsSession;
    }

    public void setTenantNo(Integer tenantNo) {
        this.tenantNo = tenantNo;
    }

    public void setPosCd(String posCd) {
        this.posCd = posCd;
    }

    public void setPosSessionId(Integer posSessionId) {
        this.posSessionId = posSessionId;
    }

    public void setDrawerNo(Integer drawerNo) {
        this.drawerNo = drawerNo;
    }

    public void setCashProtocolList(Vector<PosSessionCashSnapshot> cashProtocolList) {
        this.cashProtocolList = cashProtocolList;
    }

}
