/*
 * Moves a payment key on to the next stored payment of the same tenant, point-of-sale code and
 * drawer, then reads that payment through the inherited read. executeSQL asks
 * getNextPosSessionPaymentId, which passes its query to getLong, for the smallest combined
 * session/payment position above the key's current one. The result is split back into session id
 * and payment id and set on the object getKey returns. Only then does the inherited executeSQL
 * run, so it sees the new ids. When no later payment exists, null is returned and the ids stay as
 * they were.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.PosPayment;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TRead;
import net.taldatec.transaction.TransactException;

public class RepReadNextPosPayment extends TRead {

    private static final long serialVersionUID = 1L;

    // read minimum combined (pos_session_id, pos_payment_id) key which is > the key's current one
    private Long getLong(Connection connection, String sql) throws SQLException {
        // Schlüssel holen
        PosPayment posPayment = (PosPayment) getKey();
        // read
        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            System.err.println(new java.util.Date() + " " + sql);
            System.err.println(new java.util.Date() + " " + posPayment.getTenantNo());
            System.err.println(new java.util.Date() + " " + posPayment.getPosCd());
            ps = connection.prepareStatement(sql);
            ps.setInt(1, posPayment.getTenantNo());
            ps.setString(2, posPayment.getPosCd());
            long n = 0;
            // The position is session id * 1000000000 + payment id, so session 12, payment 345
            // gives 12000000345. If drawer, session or payment id is null, the position stays 0
            // and the first payment above 0 is found; a null drawer, which no payment has, finds
            // none.
            if (posPayment.getDrawerNo() != null && posPayment.getPosSessionId() != null && posPayment.getPosPaymentId() != null) {
            	// Multiplying by a long literal widens before the product is formed, so session 3
            	// gives 3000000000 instead of overflowing an int; the query casts to bigint for
            	// the same reason.
            	n = posPayment.getPosSessionId() * 1000000000L;
            	n += posPayment.getPosPaymentId();
            }
            System.err.println(new java.util.Date() + " " + posPayment.getDrawerNo());
            System.err.println(new java.util.Date() + " " + n);
            // setObject with Types.INTEGER binds a null drawer as SQL NULL, and drawer_no = NULL
            // is never true in SQL.
            ps.setObject(3, posPayment.getDrawerNo(), java.sql.Types.INTEGER);
            ps.setLong(4, n);
            r = ps.executeQuery();
            // min() over no matching rows still returns one row holding NULL, so a missing result
            // normally comes from the wasNull check below.
            if (!r.next()) {
                return null;
            }
            long i = r.getLong(1);
            System.err.println(new java.util.Date() + " Result " + i);
            return r.wasNull() ? null : new Long(i);
        } 
        finally {
            if (r != null) {
                try {
                    r.close();
                }
                catch (SQLException ex) {
                }
            }
            if (ps != null) {
                try {
                    ps.close();
                }
                catch (SQLException ex) {
                }
            }
        }
    }

    private Long getNextPosSessionPaymentId(Connection connection) throws SQLException {
        return getLong(connection, 
            "select min((cast (pos_session_id as bigint) * 1000000000) + pos_payment_id) from pos_payments " +
            "where tenant_no=? and pos_cd=? and drawer_no=? and ((cast (pos_session_id as bigint) * 1000000000) + pos_payment_id) > ?");

    }

    public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {

        try {

            // berechnen
            PosPayment posPayment = (PosPayment) getKey();

            Long nextId = getNextPosSessionPaymentId(connection);
            if (nextId == null) {
                return null;
            }

            // neue pos_session_id und pos_payment_id setzen (Basis ist nextId)
            long l = nextId.longValue();
            // This splits the combined key back: 12000000345 gives session 12 and payment 345.
            posPayment.setPosSessionId(new Integer((int)(l / 1000000000)));
            // The split only round-trips while payment ids stay below 1000000000; a larger id
            // would spill into the session part.
            posPayment.setPosPaymentId(new Integer((int)(l % 1000000000)));

            System.err.println(new java.util.Date() + " Read payment key=");
            // lesen
            return super.executeSQL(connection, cache);
        }
        catch (SQLException ex) {
            // SQL failures from the position query are wrapped, since executeSQL may only throw
            // TransactException.
            throw new TransactException(ex);
        }
    }

}
