package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.PosSession;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TRead;
import net.taldatec.transaction.TransactException;

/**
 * Reads the pos_sessions row that follows the key's session id (null: the drawer's first session)
 * in the key's tenant, point of sale and drawer; null when there is none.
 */
public class RepReadNextPosSession extends TRead {

  private static final long serialVersionUID = 1L;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    PosSession key = (PosSession) getKey();
    Integer next;
    try (PreparedStatement ps = connection.prepareStatement("select min(pos_session_id) from pos_sessions"
        + " where tenant_no = ? and pos_cd = ? and drawer_no = ? and pos_session_id > ?")) {
      ps.setObject(1, key.getTenantNo());
      ps.setString(2, key.getPosCd());
      ps.setObject(3, key.getDrawerNo());
      ps.setInt(4, key.getPosSessionId() == null ? Integer.MIN_VALUE : key.getPosSessionId().intValue());
      try (ResultSet rs = ps.executeQuery()) {
        rs.next();
        int i = rs.getInt(1);
        next = rs.wasNull() ? null : Integer.valueOf(i);
      }
    }
    catch (SQLException e) {
      throw new TransactException(e);
    }
    if (next == null) {
      // executeCache then answers TRead's result, which is still null
      return null;
    }
    key.setPosSessionId(next);
    return super.executeSQL(connection, cache);
  }

}
