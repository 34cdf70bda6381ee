package net.taldatec.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Quiet JDBC close helpers for finally blocks: null is ignored and SQLException is swallowed.
 */
public final class SqlUtils {

  private SqlUtils() {
  }

  /**
   * Closes the result set if it is not null. A failing close is ignored.
   */
  public static void close(ResultSet r) {
    if (r != null) {
      try {
        r.close();
      } catch (SQLException ex) {
        // ignored: closing is best effort
      }
    }
  }

  /**
   * Closes the statement if it is not null. A failing close is ignored.
   */
  public static void close(PreparedStatement ps) {
    if (ps != null) {
      try {
        ps.close();
      } catch (SQLException ex) {
        // ignored: closing is best effort
      }
    }
  }
}
