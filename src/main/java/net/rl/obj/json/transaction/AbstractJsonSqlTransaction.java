/*
 * Lets a JSON transaction implement only executeSql: execute hands it the responder's connection,
 * and the close helpers release statements and result sets, skipping nulls and ignoring
 * SQLExceptions.
 */
package net.rl.obj.json.transaction;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A JSON transaction that works on the request's database connection.
 */
public abstract class AbstractJsonSqlTransaction implements IJsonTransaction {

  private static final long serialVersionUID = 1L;

  public abstract void executeSql(Session session, IResponder response, Connection c) throws Exception;

  @Override
  public void execute(Session session, IResponder response) throws Exception {
    // Nothing here closes or commits the connection; it stays with the responder.
    executeSql(session, response, response.getConnection());
  }

  protected void close(PreparedStatement ps) {
    if (ps != null) {
      try {
        ps.close();
      }
      catch (SQLException e) {
        // nothing left to do
      }
    }
  }

  protected void close(ResultSet r) {
    if (r != null) {
      try {
        r.close();
      }
      catch (SQLException e) {
        // nothing left to do
      }
    }
  }

}
