/*
 * Selects the session rows of one drawer, highest session id first, and maps only the first row
 * into a PosSession; the remaining rows are never read. posSession is cleared before the result is
 * examined, so a run that finds no row answers null instead of an earlier result. executeCache
 * answers whatever the last executeSQL left.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosSession;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Reads the newest POS session of a drawer, or null when the drawer has none. The caller tells an
 * open session by its missing end timestamp.
 */
public class TCheckForOpenPosSession extends Transaction {

    private static final long serialVersionUID = 1L;

    private Integer tenantNo;

    private String posCd;

    private Integer drawerNo;

    private PosSession posSession;

    @Override
    public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
        CacheTable ct = cache.getCacheTable(PosSession.class.getName());
        // The select list comes from the cache table, and getResult maps the row starting at
        // column 1. Sorting pos_session_id in descending order puts the newest first, e.g.
        // sessions 7, 8 and 9 yield 9.
        String sql = "SELECT " + ct.getColumnList(null) + " FROM " + ct.getTableName()
                + " WHERE tenant_no = ? AND pos_cd = ? AND drawer_no = ? ORDER BY pos_session_id DESC";
        try (PreparedStatement ps = connection.prepareStatement(sql)) {
            ps.setObject(1, this.tenantNo);
            ps.setString(2, this.posCd);
            ps.setObject(3, this.drawerNo);
            try (ResultSet r = ps.executeQuery()) {
                // Reset inside the query so a repeated run on an empty drawer cannot return a
                // stale session.
                this.posSession = null;
                if (r.next()) {
                    this.posSession = new PosSession();
                    ct.getResult(this.posSession, r, 1);
                }
            }
        }
        catch (SQLException e) {
            // SQL errors are wrapped in a TransactException with code 14, the code the other
            // transactions here use too.
            throw new TransactException(14, e);
        }
        return this.posSession;
    }

    @Override
    public Serializable executeCache(Cache cache) throws TransactException {
        return this.posSession;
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

}
